package com.welvaren.sdk;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.welvaren.sdk.base.SdkHandleService;

/**
 * The SDK's background service (push notices); it hands every call to SdkHandleService. It runs
 * in its own process, which SdkHandleService ends when the service is destroyed.
 */
public class SdkService extends Service {
	private SdkHandleService handler;

	@Override
	public void onCreate() {
		super.onCreate();
		// Built before any other call is forwarded; every later override relies on handler being
		// set.
		handler = new SdkHandleService(this);
		handler.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The handler's return value decides how the platform restarts the service.
		return handler.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return handler.onBind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return handler.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		handler.onRebind(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		handler.onConfigurationChanged(newConfig);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super because the handler ends the process, so nothing may follow it.
		handler.onDestroy();
	}
}
