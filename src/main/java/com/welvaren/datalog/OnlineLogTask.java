/*
 * Timer task that, on each tick, reads the stored onlineData entry and, only when a network is
 * available, resets the online URL to the primary host and asks NetUtil to check that host, with
 * OnlineLogListener sending the report afterwards.
 */
package com.welvaren.datalog;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.ServerUrls;

import java.net.URL;
import java.util.TimerTask;

class OnlineLogTask extends TimerTask {
	
	final WelvarenDataLog log;
	OnlineLogTask(WelvarenDataLog log,String uid,String serverId){
		this.log = log;
		this.uid = uid;
		this.serverId = serverId;
	}
	final String uid ;
	final String serverId;
	
	@Override
	public void run() {
		String tempOnlineData = log.prefs.getString("onlineData", "");
		DebugUtil.debug(log.tag,"tempOnlineData 2:"+tempOnlineData);
		
	    	if(NetUtil.isNetworkAvailable(WelvarenDataLog.context)){
			// Reset every tick, so an earlier switch to the standby host lasts only one round.
			WelvarenDataLog.onlineUrl =  ServerUrls.primaryUrl+ "user_online.php";
			String host = null;
			try {
				// A malformed URL leaves host null, and that null is still passed to checkHost.
				host = new URL(WelvarenDataLog.onlineUrl).getHost();
			} catch (Exception e) {
			}
			NetUtil.checkHost(host, new OnlineLogListener(this,tempOnlineData));
			
		}
	}
}
