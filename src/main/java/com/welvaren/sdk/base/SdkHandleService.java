/*
 * Runs the SDK's background service logic for a host Service whose lifecycle callbacks are
 * forwarded here. onCreate starts a heartbeat through a process-wide BeatService, then starts and
 * bootstraps other SDK components. onStartCommand acts only on intents whose "_ssjj_from_" extra
 * is "base", and dispatches on "_ssjj_action_" to stop the service, send an exit log, or start or
 * stop live screen streaming. onDestroy stops the heartbeat and then kills the whole process. The
 * static newServiceIntent helpers build explicit intents aimed at com.welvaren.sdk.SdkService in a
 * given package.
 */
package com.welvaren.sdk.base;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.Log;

import com.welvaren.recorder.LiveRecorder;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.component.ActivityIntents;
import com.welvaren.sdk.base.component.BaseService;
import com.welvaren.sdk.base.push.BeatService;
import com.welvaren.sdk.base.push.ServiceBootstrap;
import com.welvaren.sdk.base.push.ServiceLauncher;
import com.welvaren.sdk.base.login.LoginHelper;

import java.util.Timer;

public class SdkHandleService extends BaseService {
	private static final String TAG = SdkHandleService.class.getSimpleName();

	private Service service = null;
	private BaseService helper = null;
	/**
	 * Static, so one BeatService lives across service re-creations in the same process; onDestroy
	 * clears it so the next onCreate builds a fresh one.
	 */
	private static BeatService liveManager = null;

	public SdkHandleService(Service context) {
		super(context);
		service = context;
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", SdkHandleService()");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Do nothing
	}

	@Override
	public void onCreate() {
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", onCreate");
		if (liveManager == null)
			liveManager = new BeatService(getService());

		// Runs on every service creation, including when an existing BeatService is reused.
		liveManager.onCreate();
		liveManager.startDefaultBeat();

		ServiceLauncher.start(getService());
		ServiceBootstrap.init(getService());
	}

	@Override
	public void onDestroy() {
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", onDestroy");
		if (liveManager != null) {
			liveManager.stopBeat();
			liveManager = null;
		}
		// Killing the current pid ends the process right after the heartbeat stops, which also
		// resets every static field, such as liveManager, for the next start.
		int id = android.os.Process.myPid();
		android.os.Process.killProcess(id);
	}

	@Override
	public void onRebind(Intent intent) {
		// Do nothing
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Do nothing
	}
	
	@Override
	@SuppressLint("NewApi")
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", onStartCommand, intent = " + intent);
		if (intent != null) {
			String from = intent.getStringExtra("_ssjj_from_");
			// A missing extra gives null, and equalsIgnoreCase(null) is false, so such intents
			// fall to the "not base" branch; the same holds for a null action below, which matches
			// no branch.
			if ("base".equalsIgnoreCase(from)) {
				String action = intent.getStringExtra("_ssjj_action_");
				if ("start".equalsIgnoreCase(action)) {
					Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", action start");
				} else if ("stop".equalsIgnoreCase(action)) {
					// "stop" and "stop_older" behave the same: a delay of 0 makes scheduleStop
					// call stopSelf at once.
					scheduleStop(0);
				} else if ("stop_older".equalsIgnoreCase(action)) {
					scheduleStop(0);
				} else if ("action_send_exit_success_log".equalsIgnoreCase(action)) {
					// A flags value of 0 means this is neither a redelivery nor a retry, so a
					// restarted service does not send the exit log a second time.
					if (flags == 0 && service != null) {
						Log.i("sdk log","exitSuccessLog");
						LoginHelper.sendLog(service.getApplicationContext(), LoginHelper.EXIT_SUCCESS_LOG);
					}
				} else if ("action_fb_live".equalsIgnoreCase(action)) {
					Log.i("sdk log","action_fb_live");
					// Missing extras default to 0 and null. The intent itself is passed as the
					// projection result data, so it must carry the screen-capture permission
					// result.
					int mBitRate = intent.getIntExtra("mBitRate", 0);
					int resultCode = intent.getIntExtra("resultCode", 0);
					String mPushUrl = intent.getStringExtra("mPushUrl");
					MediaProjection mediaProjection = ((MediaProjectionManager) this.service.getSystemService(this.service.MEDIA_PROJECTION_SERVICE)).getMediaProjection(resultCode, intent);
					LiveRecorder.getInstance().startLive(mBitRate, mPushUrl, mediaProjection);
				}  else if ("action_stop_fb_live".equalsIgnoreCase(action)) {
					LiveRecorder.getInstance().stopLive();
				}
			} else {
				Logger.log(TAG, "not base");
			}
		}
		// With START_STICKY_COMPATIBILITY the system may restart the service after it is killed,
		// but it does not promise to call onStartCommand again.
		return Service.START_STICKY_COMPATIBILITY;
	}

	/** Tells this app's SDK service to do the action. */
	public static Intent newServiceIntent(Context context, String action) {
		return newServiceIntent(context, context.getPackageName(), action);
	}

	/** Tells the SDK service of that package to do the action. */
	public static Intent newServiceIntent(Context context, String pkgName, String action) {
		// setClassName pins the explicit component, so the intent reaches only that package's
		// SdkService.
		Intent intent = ActivityIntents.createIntent(context, action);
		intent.setClassName(pkgName, "com.welvaren.sdk.SdkService");
		return intent;
	}

	public void stopSelf() {
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", stop self");
		getService().stopSelf();
	}

	/**
	 * A positive delay runs StopServiceTask on a new Timer after that many milliseconds; zero or a
	 * negative value stops the service synchronously. Every call here passes 0.
	 */
	private void scheduleStop(int delay) {
		if (delay > 0) {
			Timer timer = new Timer();
			timer.schedule(new StopServiceTask(this), delay);
		} else {
			stopSelf();
		}
	}

	@Override
	public boolean onUnbind(Intent intent) {
		return false;
	}

}
