package com.welvaren.sdk.base.component;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/**
 * Delegate of a platform Service: the Service forwards its lifecycle calls here. The defaults
 * behave as android.app.Service's own.
 */
public class BaseService {
	private final Service service;

	public BaseService(Service service) {
		this.service = service;
	}

	public Service getService() {
		return service;
	}

	/**
	 * Returns null, so clients cannot bind unless a subclass returns a binder.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onCreate() {
	}

	public void onDestroy() {
	}

	public void onRebind(Intent intent) {
	}

	public void onStart(Intent intent, int startId) {
	}

	/**
	 * Routes through onStart, so a subclass that overrides only onStart still sees every start.
	 * START_STICKY asks the system to recreate the service after it is killed.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		return Service.START_STICKY;
	}

	public boolean onUnbind(Intent intent) {
		return false;
	}
}
