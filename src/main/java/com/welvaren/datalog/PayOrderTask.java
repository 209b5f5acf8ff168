/*
 * Sends the order id given to runOrderId as a GET to a fixed pay endpoint with no delay and only
 * logs the reply; a WelvarenException is only printed.
 */
package com.welvaren.datalog;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;

class PayOrderTask implements Runnable {
	final WelvarenDataLog log;
	final WelvarenParameters params ;
	PayOrderTask(WelvarenDataLog log,WelvarenParameters params){
		this.log = log;
		this.params= params;
	}
	@Override
	public void run() {
		try {
			String url="http://uapi.game.example/demo/pay.php";
			String rlt=NetUtil.request(WelvarenDataLog.context,
					url,
					"GET", params, null);
			DebugUtil.debug(log.tag, "runOrderId:"+rlt);
		} catch (WelvarenException e) {
			e.printStackTrace();
		}
	}
}
