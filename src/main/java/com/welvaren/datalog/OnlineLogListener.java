/*
 * Receives the host check started by OnlineLogTask and then sends the online report in both cases;
 * only the domain choice differs.
 */
package com.welvaren.datalog;

import com.welvaren.net.ServerUrls;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

class OnlineLogListener implements SsjjHaiWaiListener {
	
	final String onlineData;
	final OnlineLogTask task;
	OnlineLogListener(OnlineLogTask task,String onlineData){
		this.task = task;
		this.onlineData = onlineData;
	}

	@Override
	public void onCallback(int code, String message, SsjjHaiWaiParams params) {
		// Code 0 keeps the primary URL that OnlineLogTask just set and sets isMaster to UseDomain.
		if(code == 0){
			WelvarenDataLog.isMaster = WelvarenDataLog.UseDomain;
			task.log.userOnlineLog(onlineData,task.uid,task.serverId);
		}else{
			// Any other code switches the shared onlineUrl to the standby host and sets isMaster
			// to UseStandbyDomain, which the report carries as ismaster.
			WelvarenDataLog.isMaster = WelvarenDataLog.UseStandbyDomain;
			WelvarenDataLog.onlineUrl = ServerUrls.standbyUrl+ "user_online.php";
			task.log.userOnlineLog(onlineData,task.uid,task.serverId);
		}
	}

	
}
