/*
 * Reports a generated game order as a GET to a fixed order endpoint and logs the reply, turning a
 * WelvarenException into the owning log's network error for the callback.
 */
package com.welvaren.datalog;

import com.welvaren.net.DebugUtil;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenParameters;

class GameOrderTask implements Runnable {
	
	final WelvarenDataLog log;
	final WelvarenParameters params;
    final OrderCallback callback;
	GameOrderTask(WelvarenDataLog log,WelvarenParameters params,OrderCallback callback){
		this.log = log;
		this.params = params;
		this.callback = callback;
	}
	@Override
	public void run() {
		try {
			String rlt = NetUtil.request(WelvarenDataLog.context,
					"http://uapi.game.example/order/", "GET", params,
					null);
			DebugUtil.debug(log.tag,"result: " + rlt);
		} catch (WelvarenException e) {
			// getOrderId has already called onSuccess before scheduling this task, so a callback
			// can receive onFailure after its success.
			callback.onFailure(new WelvarenException(log.networkErrorMessage, log.networkErrorCode));

			e.printStackTrace();
		}
	}
}
