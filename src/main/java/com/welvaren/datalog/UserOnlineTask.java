/*
 * Sends a signed online report to whatever URL the shared onlineUrl holds when it runs, so the
 * host chosen by OnlineLogListener applies.
 */
package com.welvaren.datalog;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;

class UserOnlineTask implements Runnable {
	
	final WelvarenDataLog log;
    UserOnlineTask(WelvarenDataLog log,WelvarenParameters params){
		this.log = log;
		this.params = params;
	}
	final WelvarenParameters params ;
	@Override
	public void run() {
    	try {
    		String rlt = NetUtil.request(WelvarenDataLog.context, WelvarenDataLog.onlineUrl, "GET", params, null);
    		DebugUtil.debug(log.tag,"rlt##########: "+ rlt);
    		// Only an exact "1" reply clears the stored onlineData; any other reply or a failure
    		// keeps it for the next timer round.
    		if("1".equals(rlt)){
    			log.prefs.edit().putString("onlineData", "").commit();
			}
			
			
		} catch (WelvarenException e) {
			e.printStackTrace();
		}
	
	}

}
