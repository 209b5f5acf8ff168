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
			WelvarenException welvarenException = new WelvarenException(
					"网络链接失败，请重新链接网络", 1000001);
			callback.onFailure(welvarenException);

			e.printStackTrace();
		}
	}
}
