/*
 * Runs a timer-driven poll for push notices inside a host Service. onStartCommand starts the
 * default two-minute beat when the action asks for it or no timer exists. startBeat replaces any
 * existing timer with one that fires a BeatTask after five seconds and then every clamped
 * interval. The timer and the cached DeviceInfo are static, so every instance in the process
 * shares one beat and one device snapshot. NoticeFetchTask writes back into interval, failCount
 * and fetchTask, and uses pusher to show items.
 */
package com.welvaren.sdk.base.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;

import com.welvaren.sdk.Logger;
import com.welvaren.sdk.base.component.BaseService;

import java.util.List;
import java.util.Timer;

public class BeatService extends BaseService {

	static final String TAG = BeatService.class.getSimpleName();
	
	/**
	 * Static, so startBeat on any instance cancels a timer started by another.
	 */
	private static Timer beatTimer = null;
	//设备信息缓存，按10分钟更新
	private static long lastUpdate = 0;
	private static DeviceInfo deviceInfo = new DeviceInfo();
	
	PushNotifier pusher;
	
	/**
	 * Current period in ms after clamping; it is 0 until startBeat runs.
	 */
	int interval = 0;
	/**
	 * Count of consecutive failed fetches; NoticeFetchTask resets it on any parsed reply.
	 */
	int failCount = 0;
	
	Handler handler = new BeatHandler(this);
	
	NoticeFetchTask fetchTask = null;
	
	public BeatService(Service context) {
		super(context);
		initPusher();
	}
	
	/**
	 * Example: two receiver packages a.b and c.d give "a.b|c.d", with no separator after the last
	 * entry; an empty list gives "".
	 */
	public static String joinReceiverPackages(Context context) {
		List<ResolveInfo> list = VersionCheckReceiver.queryReceivers(context);
		StringBuilder sb = new StringBuilder(2048);
		for(int i = 0; i < list.size(); i++) {
			sb.append(list.get(i).activityInfo.packageName);
			if(i != list.size() - 1) {
				sb.append("|");
			}
		}
		return sb.toString();
	}
	
	public static final String stripBom(String json) {
		// Null and empty input are returned unchanged.
		if (!TextUtils.isEmpty(json) && json.startsWith("\ufeff")) {
			return json.substring(1);
		}
		return json;
	}
	
	int clampInterval(int intervalParam) {
		//轮询间隔最小2分钟，最大8小时，单位毫秒
		int min = 2*60*1000;//2分钟
		int max = 8*60*60*1000;
		// Example: 60000 becomes 120000, 3600000 stays, and 36000000 becomes 28800000; zero and
		// negative values also end at the minimum.
		if(intervalParam < min) {
			intervalParam = min;
		}
		if(intervalParam > max) {
			intervalParam = max;
		}
		return intervalParam;
	}
	
	//维持基本信息
	public static DeviceInfo getDeviceInfo(Context context) {
		// With lastUpdate at 0 the first call always loads; later calls reload only after more
		// than 10 minutes.
		long sinceUpdate = System.currentTimeMillis() - lastUpdate;
		if(sinceUpdate > 10*60*1000) {
			deviceInfo.loadInfo(context);
			lastUpdate = System.currentTimeMillis();
		}
		return deviceInfo;
	}
	
	private void initPusher() {
		pusher = new PushNotifier(getService());
	}
	
	//启动，用timer定时执行
	public void startBeat(int interval0) {
		Logger.log(TAG, "startBeat, start, " + interval0);
		interval = clampInterval(interval0);
		// interval is clamped before this, so the new schedule uses the clamped value; cancelling
		// first keeps a single beat.
		stopBeat();
		beatTimer = new Timer();
		// Timer.schedule with a period repeats with fixed delay, so a slow run pushes later runs
		// back.
		beatTimer.schedule(new BeatTask(this), 5000, interval);
		Logger.log(TAG, "startBeat, end, " + interval);
	}
	
	//开始启动自带的默认间隔
	public void startDefaultBeat() {
		startBeat(120*1000);
	}
	
	//停止
	public void stopBeat() {
		if(beatTimer != null) {
			Logger.log(TAG, "stopBeat");
			beatTimer.cancel();
			beatTimer = null;
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		AppBootstrap.onServiceCreated(getService());
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Both recognised actions restart the beat at the default interval, replacing any interval
		// the server set.
		String intentAction = intent.getStringExtra("_ssjj_action_");
		if("checkVersion".equalsIgnoreCase(intentAction)) {
			startDefaultBeat();
		}
		if("start".equalsIgnoreCase(intentAction)) {
			startDefaultBeat();
		}
		// Other starts begin a beat only if none is running, so an existing interval is kept.
		if(beatTimer == null) {
			//心跳未启动时默认启动
			startDefaultBeat();
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
