/*
 * Sends one prebuilt, signed role-level report as a GET to the URL roleLevelLog chose, on a
 * scheduler thread; the reply is ignored and failures are only printed.
 */
package com.welvaren.datalog;

import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;

class RoleLevelTask implements Runnable {
	
	final WelvarenDataLog log;
	RoleLevelTask(WelvarenDataLog log,String url,WelvarenParameters params){
		this.log = log;
		this.url = url;
		this.params = params;
	}

	final String url;
	final WelvarenParameters params ;
	
	@Override
	public void run() {
		try {
			NetUtil.request(WelvarenDataLog.context, url, "GET", params,
					null);
		} catch (WelvarenException e) {
			e.printStackTrace();
		}
	}
}
