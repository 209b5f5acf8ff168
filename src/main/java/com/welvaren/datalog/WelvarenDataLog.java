/*
 * Collects device, app and channel details once in a process-wide singleton, then builds
 * statistics reports and schedules them on a ten-thread executor, each handled by its own task
 * class. getInstance must come first: it creates the instance, sets the shared context and starts
 * the session clock whose start time every JSON report sends as eventTime. Role, level and online
 * reports carry a JSON data string signed with an MD5 flag over that string, the send time and a
 * fixed key. Online reporting runs on two repeating timers started by sendOnlineLog, and release
 * cancels them with the session timer so later calls can start them again.
 */
package com.welvaren.datalog;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.welvaren.net.DebugUtil;
import com.welvaren.net.ServerUrls;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.base.data.DeviceInfo;

import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton; the private constructor is reached only through getInstance.
 */
public class WelvarenDataLog {
	final String tag = getClass().getSimpleName();

	private static WelvarenDataLog instance = null;
	/**
	 * Static and replaced on every getInstance call; the task classes read it for their requests.
	 */
	static Context context = null;
	/**
	 * Opened on the ssjj_info preferences file; holds the saved channel, the last role level and
	 * the onlineData entry the online tasks read and clear.
	 */
	SharedPreferences prefs = null;

	/*
	 * 游戏id，渠道id
	 */
	String gameId;
	/**
	 * Resolved once in the constructor with every channel_ removed, so the default channel_113 is
	 * kept here as 113.
	 */
	String channelId;// 渠道ID
	/*
	 * 设备信息
	 */
	private String deviceId = "";// IMEI 号
	private String appVersion = "";// 设备及应用信息
	String sdkVersion = "3.4.1.18";
	private String screenSize = "";
	private String netType = "";
	private String mno = "";//以及营运商代号
	/* 延时执行信息 */
	private int delaySeconds = 0;// 定时任务延迟秒数
	/* 上次发送时间 */
	private long lastSendTime = 0;// 上次发送时间戳
	/**
	 * Period of the online timer: 5 gives 5 * 1000 * 60 = 300000 ms, the same period as the
	 * heartbeat.
	 */
	private int onlineIntervalMinutes = 5;// 默认5分钟在线上报
    private int retryCount = 0;
	
	/**
	 * The three timers are static and act as started flags: null means not running, and release
	 * sets each back to null.
	 */
	private static Timer sessionTimer;
	private static Timer onlineTimer;
	private static Timer heartbeatTimer;
    
    /**
     * 默认渠道号
     */
    private static  String defaultChannelId = "channel_113";
    
    private static String localChannelIdKey = "ssjjsylocalchannelId";
	/**
	 * UseDomain and UseStandbyDomain are the two values OnlineLogListener writes into isMaster,
	 * which userOnlineLog sends as ismaster.
	 */
	public static final String UseDomain = "1";
	public static final String UseStandbyDomain = "0";
	
	public static String isMaster = "1";
	/**
	 * Set to the primary host by OnlineLogTask and to the standby host by OnlineLogListener;
	 * UserOnlineTask reads it when it runs, so it has to be set before an online report is
	 * scheduled.
	 */
	static String onlineUrl;

	/**
	 * 取消
	 */
	private final String cancelCode = "-2";

	/**
	 * 失败
	 */
	private final String failCode = "-1";

	/**
	 * 成功
	 */
	private final String successCode = "1";

	/**
	 * 网络错误提示语
	 */
	final String networkErrorMessage = "网络链接失败，请重新链接网络";

	/**
	 * 数据错误提示语
	 */
	private final String dataErrorMessage = "获取数据失败";

	/**
	 * 网络错误编码
	 */
	final int networkErrorCode = 1000001;

	/**
	 * 数据错误编码
	 */
	private final int dataErrorCode = 1000002;

	/**
	 * Key of the saved channel id inside the ssjj_info preferences file.
	 */
	private final String channelKey = "channel";

	private final String prefsName = "ssjj_info";
	
	/**
	 * Empty until initParamsThread stores an id; userOnlineLog tests for the empty value to decide
	 * whether to hand off to UserOnlineThread first.
	 */
	public static String advertising_id = "";
	/**
	 * Read in the constructor; stays empty if that read throws.
	 */
	public String android_id = "";

	// ScheduledExecutor
	private final ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(10);

	/**
	 * Gathers device data once per process, each lookup with its own fallback: a missing package
	 * leaves appVersion empty, a null device id becomes a fixed default, and an exception from the
	 * telephony or settings reads leaves deviceId or android_id empty.
	 */
	private WelvarenDataLog(Context context, String gameId) {

		WelvarenDataLog.context = context;
		channelId = resolveChannelId(context);
		this.gameId = gameId;
		prefs = WelvarenDataLog.context.getSharedPreferences(this.prefsName,
				Context.MODE_PRIVATE);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager
					.getPackageInfo(context.getPackageName(), 0);
			setAppVersion(packageInfo.versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		setNetType(NetUtil.getNetType(context));
		setMno(NetUtil.getMno(context));
		// Stored as width*height, so 1080 by 1920 pixels gives "1080*1920".
		setScreenSize(width + "*" + height);
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId throws a SecurityException without the phone-state permission; the catch
			// then leaves deviceId at its empty initial value.
			String deviceId = tm.getDeviceId();
			setDeviceId(deviceId == null ? "0000000000000" : deviceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			android_id = Secure.getString(context.getContentResolver(),
					Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reassigns prefs as a side effect, so prefs is usable before the constructor assigns it;
	 * returns "" when nothing has been saved.
	 */
	private String loadLocalChannelId(Context context){
		prefs = context.getSharedPreferences(this.prefsName,Context.MODE_PRIVATE);
		
		return prefs.getString(this.channelKey, "");
	}
	/**
	 * Uses commit, so the write finishes before resolveChannelId goes on.
	 */
	private void saveLocalChannelId(Context context,String channelId){
		prefs = context.getSharedPreferences(this.prefsName,Context.MODE_PRIVATE);
		prefs.edit().putString(this.channelKey, channelId).commit();
		
		DebugUtil.debug(tag, "setLocalSavedchannelId: "+channelId);
	}

	private String aid = "0";
	private String oid = "0";
	private String utmMedium ="";
	private String utmTerm = "";
	private String utmContent = "";
	private String utmCampaign = "";
	
	/**
	 * Overwrites all six values on each call with whatever getValue returns; the null checks in
	 * putUtmParameters and addUnionParameters deal with nulls kept here.
	 */
	private void setUtmParameters(WelvarenParameters params){
		aid = params.getValue("aid");
		oid = params.getValue("oid");
		utmMedium = params.getValue("utm_medium");
		utmTerm = params.getValue("utm_term");
		utmContent = params.getValue("utm_content");
		utmCampaign = params.getValue("utm_campaign");
	}
	/**
	 * 将参数放到json中去
	 * @param data
	 */
	private void putUtmParameters(JSONObject data){
		// aid and oid fall back to "0" when null or empty, the utm fields to "" only when null, so
		// an empty utm value is sent as is.
		try {
			data.put("aid", aid==null || aid.equals("")?"0":aid);
			data.put("oid", oid==null || oid.equals("")?"0":oid);
			data.put("utm_campaign", utmCampaign==null?"":utmCampaign);
			data.put("utm_medium", utmMedium==null?"":utmMedium);
			data.put("utm_term", utmTerm==null?"":utmTerm);
			data.put("utm_content", utmContent==null?"":utmContent);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Prefers the channel saved in preferences; an empty or "null" saved value sends it to the
	 * manifest meta-data com.welvaren.channelId, whose value (or the default) is saved for next
	 * time. Any exception, such as null metaData, keeps the default without saving it. Every
	 * channel_ is removed from the result, so channel_113 becomes 113, while the saved value keeps
	 * any prefix.
	 */
	private String resolveChannelId(Context context){
		String localChannelId = defaultChannelId;
		
		try {
			String savedChannelId = loadLocalChannelId(context);
			if(savedChannelId.length() == 0 || savedChannelId.equals("null")){
				PackageManager pm = context.getPackageManager();
				ApplicationInfo appInfo =pm.getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				localChannelId = appInfo.metaData.getString("com.welvaren.channelId", defaultChannelId);
				saveLocalChannelId(context, localChannelId);
				DebugUtil.debug(tag, "get channelId in manifest: "+localChannelId);
			}else{
				localChannelId = savedChannelId;
				DebugUtil.debug(tag, "get channelId in local: "+localChannelId);
			}
		} catch (Exception e) {
	
		}
		//渠道号有channel_前缀 去掉
		return localChannelId.replace("channel_", "");
	}
	private void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	final String getAppVersion() {
		return appVersion;
	}

	private void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	final String getScreenSize() {
		return screenSize;
	}

	private void setNetType(String netName) {
		this.netType = netName;
	}

	final String getNetType() {
		return netType;
	}

	private void setMno(String mno) {
		this.mno = mno;
	}

	final String getMno() {
		return mno;
	}

	private void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	final String getDeviceId() {
		return deviceId;
	}

	
	

	/**
	 * Synchronized so only one instance is built; the first gameId is kept and later ones are
	 * ignored, though the static context is replaced on every call. The session clock restarts
	 * whenever release has cleared sessionTimer, giving a new startTime.
	 */
	public static synchronized WelvarenDataLog getInstance(Context context, String gameId) {
		WelvarenDataLog.context = context;
		if (WelvarenDataLog.instance == null) {
			WelvarenDataLog.instance = new WelvarenDataLog(context, gameId);
		}

		if (sessionTimer == null) {
			instance.startSession();
		}
		return WelvarenDataLog.instance;
	}

	/**
	 * 开启Session计时
	 */
	private void startSessionTimer() {
		// A daemon timer, so it does not keep the process alive; SessionTask first runs after 1000
		// ms and then every 1000 ms.
		sessionTimer = new Timer(true);
		sessionTimer.schedule(new SessionTask(this), 1000, 1000);
	}

	/**
	 * Session start in whole seconds; every JSON report sends it as eventTime, not the send time.
	 */
	long startTime;

	/**
	 * 记录开始时间并开启Session计时
	 */
	private void startSession() {
		startTime = System.currentTimeMillis() / 1000;// 毫秒数转秒数
		startSessionTimer();
	}
	
	/**
	 * 请求google 广告id
	 * @param context
	 * @param listener
	 */
	public static void initParamsThread(final Context context,final InitCallback listener){
		// getAdvertisingIdInfo blocks and throws when called on the main thread, so this has to
		// run on another thread. onComplete is called on success and on failure, so a caller
		// waiting on it always proceeds; on failure advertising_id keeps its previous value.
		try {
			AdvertisingIdClient.Info adId = AdvertisingIdClient.getAdvertisingIdInfo(context); 
			advertising_id = adId.getId(); 
			// Saved with DeviceInfo.GAID_PREFS used as both the preferences file name and the key.
			context.getSharedPreferences(DeviceInfo.GAID_PREFS, Context.MODE_PRIVATE).edit().putString(DeviceInfo.GAID_PREFS, advertising_id).commit();
			
			if(listener!=null){
				listener.onComplete();
	        }
		} catch (Exception e) {
			if(listener!=null){
				listener.onComplete();
	        }
			e.printStackTrace();
		} 
	    
	} 
	
	/**
	 * 登录之前上报的接口。
	 */
    public void activityBeforeLoginLog() {
		
   		// Like the other activity and download reports, the task gets an empty parameter set and
   		// runs after delaySeconds, 0 by default.
   		String url = ServerUrls.primaryUrl + "activity_before_login.php";
		WelvarenParameters params = new WelvarenParameters();
		scheduler.schedule(new ActivityBeforeLoginTask(this,params,url), delaySeconds,
				TimeUnit.SECONDS);
		

	}

	/**
	 * 上报打开记录
	 */
    public void activityOpenLog() {
		
   		String url = ServerUrls.primaryUrl + "activity_open.php";
		WelvarenParameters params = new WelvarenParameters();
		scheduler.schedule(new ActivityOpenTask(this,params,url), delaySeconds,
				TimeUnit.SECONDS);
		

	}

	/**
	 * The incoming params only update the stored UTM values for later reports; the scheduled task
	 * receives a new, empty parameter set and the given context.
	 */
	public void activityReceiveLog(final Context context,WelvarenParameters params) {
		setUtmParameters(params);
   		String url = ServerUrls.primaryUrl + "activity_open.php";
		WelvarenParameters activityParams = new WelvarenParameters();
		scheduler.schedule(new ActivityReceiveTask(this,context,activityParams,url), delaySeconds,
				TimeUnit.SECONDS);
		
	}
	
	/**
	 * Unlike putUtmParameters, null aid and oid become "" here rather than "0", and channel_id is
	 * added as stored, without the channel_ prefix.
	 */
	public void addUnionParameters(WelvarenParameters params){
		params.add("aid", aid ==null?"":aid);
		params.add("oid", oid==null?"":oid);
		params.add("utm_campaign", utmCampaign==null?"":utmCampaign);
		params.add("utm_medium", utmMedium==null?"":utmMedium);
		params.add("utm_term", utmTerm==null?"":utmTerm);
		params.add("utm_content", utmContent==null?"":utmContent);
		params.add("channel_id", channelId);
	}
	/**
	 * 统计-创建角色记录
	 * 
	 * @param roleName
	 * @param uid
	 * @param serverId
	 */
	public void createRoleLog(String roleName, String uid,
			String serverId) {
		// The JSON is serialized once, after the last field and the UTM values are put, so the
		// flag covers the exact string that is sent.
		String url = ServerUrls.primaryUrl + "user_create_role.php";
		WelvarenParameters params = new WelvarenParameters();
		JSONObject data = new JSONObject();
		// Send time in seconds, distinct from eventTime: 12345678 ms gives "12345".
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		try {
			data.put("eventId", "0"); // 创建角色事件ID
			data.put("ip", "0"); // 设备ip
			data.put("did", getDeviceId()); // 设备id
			data.put("appVersion", getAppVersion()); // 应用版本号
			data.put("sdkVersion", sdkVersion); // SDK版本
			data.put("uid", uid);
			data.put("nickname", "0");
			data.put("channelId", channelId);
			data.put("gameId", gameId);
			data.put("areaId", "0");
			data.put("serverId", serverId);
			System.out.println("创建角色id: "+serverId);
			data.put("os","android");
			data.put("osVersion", android.os.Build.VERSION.RELEASE == null ? ""
					: android.os.Build.VERSION.RELEASE); // 操作系统版本
			data.put("device", android.os.Build.MODEL == null ? ""
					: android.os.Build.MODEL); // 设备信息
			data.put("deviceType", "android");
			data.put("screen", getScreenSize()); // 设备分辨率 宽*高
			data.put("mno", getMno()); // 移动运营商代号
			data.put("nm", getNetType()); // 网络类型
			data.put("eventTime", String.valueOf(startTime)); // 会话开始时间，精确到秒
			data.put("roleName", roleName);
			putUtmParameters(data);
			
			System.out.println("creat role time: "+startTime);
			String dataStr = data.toString();

			DebugUtil.debug(tag, "CreatRoleLog data: " + dataStr);

			params.add("time", time);
			// flag is the lowercase MD5 hex of data string plus time plus a fixed key, so the
			// data, time and flag parameters must come from the same dataStr and time.
			String flag = NetUtil.md5(new StringBuffer(dataStr).append(time)
					.append("YOUR_SIGN_KEY").toString()).toLowerCase();
			params.add("flag", flag);
			params.add("data", dataStr);
		} catch (Exception e) {}
		// Any exception while building is swallowed and the task is still scheduled with whatever
		// parameters were added before it.
		scheduler.schedule(new CreateRoleTask(this,url,params), delaySeconds,
				TimeUnit.SECONDS);
		
	}

	/**
	 * 统计--下载激活
	 */
	public void downloadActiveLog() {
		String url = ServerUrls.primaryUrl + "download_activity.php";
		
		WelvarenParameters params = new WelvarenParameters();
		scheduler.schedule(new DownloadActiveTask(this,params,url), delaySeconds,
				TimeUnit.SECONDS);
		
	}
	
	/**
	 * 统计--下载
	 */
	public void downloadActiveSmallLog() {
		String url = ServerUrls.primaryUrl + "download_activity_small.php";
		
		WelvarenParameters params = new WelvarenParameters();
		scheduler.schedule(new DownloadActiveSmallTask(this,params,url), delaySeconds,
				TimeUnit.SECONDS);
		
	}

	
	
	/**
	 * 生成订单号并上报订单信息
	 */
	public void getOrderId(final String roleLevel, final String before,
			final String rmbCount, final String goodsId,
			final String goodsCount, final String payType,
			final String uid, final String nickName,
			final String areaId, final String serverId, final OrderCallback callback) {
		// The formatted time both starts the generated order id and is sent alone as orderId in
		// the report.
		String time = NetUtil
				.formatTime(System.currentTimeMillis());// 毫秒转换成时间
		// For channel 59 the time keeps indexes 4 up to length-4, so a 14-character string keeps
		// indexes 4 to 9, six characters.
		if (channelId.equals("59")) {
			time = time.substring(4, time.length() - 4);
		}
		/* time_gameId_channelId_serverId */
		StringBuffer gameOrderId = new StringBuffer();
		// Joined as time_gameId_channelId_serverId, so T, g1, 113 and 7 give T_g1_113_7.
		gameOrderId.append(time).append("_").append(gameId)
				.append("_").append(channelId)
				.append("_").append(serverId);
		Bundle rltBundle = new Bundle();
		rltBundle.putString("orderId", gameOrderId.toString());
		DebugUtil.debug(tag, "gameOrderId: "
				+ gameOrderId.toString());
		// The order id reaches the caller synchronously, before the report is built or sent, so it
		// does not depend on the network.
		callback.onSuccess(rltBundle);

		WelvarenParameters params = new WelvarenParameters();
		try {
			System.out.println("GAME ID"+gameId);
			params.add("gameId", gameId);
			
			params.add("serverId", serverId);
			params.add("channelId", channelId);
			params.add("areaId", areaId);
			params.add("uid", uid);
			params.add("nickname", nickName);
			params.add("did", getDeviceId());
			params.add("appVersion", getAppVersion());
			params.add("sdkVersion", sdkVersion);
			params.add("os","android");
			params.add("osVersion",
					android.os.Build.VERSION.RELEASE == null ? ""
							: android.os.Build.VERSION.RELEASE);
			params.add("device", android.os.Build.MODEL == null ? ""
					: android.os.Build.MODEL);
			params.add("deviceType", "android");
			params.add("screen", getScreenSize());
			params.add("mno", getMno());
			params.add("nm", getNetType());
			params.add("roleLevel", roleLevel);
			params.add("before", before);
			params.add("rmbCount", rmbCount);
			params.add("goodsId", goodsId);
			params.add("goodsCount", goodsCount);
			params.add("payType", payType);
			// orderId here is the time string only, not the full generated id.
			params.add("orderId", time);
		} catch (Exception e) {}

		// Scheduled with no delay, unlike the statistics reports that wait delaySeconds.
		scheduler.schedule(new GameOrderTask(this,params,callback), 0, TimeUnit.SECONDS);
	}

	/**
	 * 统计--玩家登入游戏记录
	 * 
	 * @param nickname
	 */
    public void loginGameLog(String nickname) {
		// The nickname goes to UserLoginTask, which gets an empty parameter set.
		String url = ServerUrls.primaryUrl + "user_login.php";
		WelvarenParameters params = new WelvarenParameters();
		scheduler.schedule(
				new UserLoginTask(this,nickname,params,url), delaySeconds,
				TimeUnit.SECONDS);
	
	}

	/**
	 * 停止所有计时器
	 */
	public void release() {
		// Cancels and clears the three static timers so sendOnlineLog and getInstance start fresh
		// ones next time; the executor is not touched, so tasks already scheduled still run.
		if (heartbeatTimer != null) {
			heartbeatTimer.cancel();
			heartbeatTimer = null;
		}
		if(onlineTimer != null){
			onlineTimer.cancel();
			onlineTimer = null;
		}
		if (sessionTimer != null) {
			sessionTimer.cancel();
			sessionTimer = null;
		}
		
		
		DebugUtil.debug(tag, "release now");
	}

	/**
	 * 统计角色等级变换记录
	 */
	public void roleLevelLog(String roleLevel, String uid, String serverId) {
		// Builds and signs the same JSON layout as createRoleLog, with roleLevel as the last event
		// field, and saves that level in preferences before serializing.
		String url = ServerUrls.primaryUrl + "role_level.php";
		WelvarenParameters params = new WelvarenParameters();
		JSONObject data = new JSONObject();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		try {
			data.put("eventId", "0"); // 角色升级事件ID
			data.put("ip", "0"); // 设备ip
			data.put("did", getDeviceId()); // 设备id
			data.put("appVersion", getAppVersion()); // 应用版本号
			data.put("sdkVersion", sdkVersion); // SDK版本
			data.put("uid", uid);
			data.put("nickname", "0");
			data.put("channelId", channelId);
			data.put("gameId", gameId);
			data.put("areaId", "0");
			data.put("serverId", serverId);
			data.put("os","android");
			data.put("osVersion", android.os.Build.VERSION.RELEASE == null ? ""
					: android.os.Build.VERSION.RELEASE); // 操作系统版本
			data.put("device", android.os.Build.MODEL == null ? ""
					: android.os.Build.MODEL); // 设备信息
			data.put("deviceType", "android");
			data.put("screen", getScreenSize()); // 设备分辨率 宽*高
			data.put("mno", getMno()); // 移动运营商代号
			data.put("nm", getNetType()); // 网络类型
			data.put("eventTime", String.valueOf(startTime)); // 会话开始时间，精确到秒
			data.put("roleLevel", roleLevel);
			putUtmParameters(data);

			// 存储角色等级
			prefs.edit().putString("roleLevel", roleLevel).commit();

			String dataStr = data.toString();

			DebugUtil.debug(tag, "RoleLevelLog data: " + dataStr);

			params.add("time", time);
			// Signed the same way as createRoleLog, over this dataStr and time.
			String flag = NetUtil.md5(new StringBuffer(dataStr).append(time)
					.append("YOUR_SIGN_KEY").toString()).toLowerCase();
			params.add("flag", flag);
			params.add("data", dataStr);
		} catch (Exception e) {}
		scheduler.schedule(new RoleLevelTask(this,url, params), delaySeconds,
				TimeUnit.SECONDS);
	}

	
	/**
	 * Sends only the given order id, with no delay.
	 */
	public void runOrderId(String gameOrderId) {

		WelvarenParameters params = new WelvarenParameters();
		
		try {
			params.add("orderId", gameOrderId);
		} catch (Exception e) {
			}
		scheduler.schedule(new PayOrderTask(this,params), 0, TimeUnit.SECONDS);
	}

	/**
	 * 开启心跳
	 */
	public void sendOnlineLog(String onlineData,String uid,String extra,String serverId) {
		// 根据周期时间发送在线上报映射
		if (heartbeatTimer == null) {
			// Created only once until release; HeartbeatTask first runs after delaySeconds * 1000
			// ms (0 by default), then every 300000 ms.
			heartbeatTimer = new Timer(true);
			heartbeatTimer.schedule(new HeartbeatTask(this),
					delaySeconds * 1000, 300000);
		}
		
		// The first uid and serverId are fixed into OnlineLogTask; later calls while the timer
		// exists change nothing. It starts 2000 ms after the heartbeat and repeats every
		// onlineIntervalMinutes.
		if(onlineTimer == null){
			onlineTimer = new Timer(true);
			onlineTimer.schedule(new OnlineLogTask(this,uid,serverId), (delaySeconds*1000)+2000,
					onlineIntervalMinutes * 1000 * 60);
		}
		
	}

	/**
	 * 上报玩家在线信息
	 * 
	 * @param context
	 * @param onlineData
	 * @param uid
	 * @param extra
	 * @param serverId
	 */
	public void userOnlineLog(final Context context,final String onlineData,final String uid,final String extra,final String serverId) {
		// An empty advertising_id means no id has been stored, so the work goes to
		// UserOnlineThread with the same arguments; otherwise the timers start directly.
		if("".equals(advertising_id)){
			new UserOnlineThread(this,context,onlineData,uid,extra,serverId).start();
		}else{
			sendOnlineLog(onlineData,uid,extra,serverId);
		}
		
	}
	/**
	 * 上报玩家在线信息
	 * 
	 * @param onlineData
	 * @param uid
	 * @param serverId
	 */
	public void userOnlineLog(String onlineData,String uid,String serverId) {
		// Called by OnlineLogListener on each timer round; adds android_id, advertising_id and
		// isMaster to the usual fields, signs them like the other reports and schedules
		// UserOnlineTask.
		WelvarenParameters params = new WelvarenParameters();
		JSONObject data = new JSONObject();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		try {
			data.put("eventId", "0"); // 玩家在线事件ID
			data.put("ip", "0"); // 设备ip
			data.put("did", getDeviceId()); // 设备id
			data.put("appVersion", getAppVersion()); // 应用版本号
			data.put("sdkVersion", sdkVersion); // SDK版本
			data.put("uid", uid);
			data.put("nickname", "0");
			data.put("channelId", channelId);
			data.put("gameId", gameId);
			data.put("areaId", "0");
			data.put("serverId", serverId);
			data.put("os","android");
			data.put("osVersion", android.os.Build.VERSION.RELEASE == null ? ""
					: android.os.Build.VERSION.RELEASE); // 操作系统版本
			data.put("device", android.os.Build.MODEL == null ? ""
					: android.os.Build.MODEL); // 设备信息
			data.put("deviceType", "android");
			data.put("screen", getScreenSize()); // 设备分辨率 宽*高
			data.put("mno", getMno()); // 移动运营商代号
			data.put("nm", getNetType()); // 网络类型
			data.put("eventTime", String.valueOf(startTime)); // 会话开始时间，精确到秒
			data.put("onlineData", onlineData); // 在线信息

			data.put("android_id", android_id);
			data.put("advertising_id", advertising_id);
			// Carries the domain choice OnlineLogListener made just before calling this method.
			data.put("ismaster", isMaster);
			putUtmParameters(data);
			
			
			String dataStr = data.toString();

			DebugUtil.debug(tag, "UserOnlineLog data: " + dataStr);

			params.add("time", time);
			String flag = NetUtil.md5(new StringBuffer(dataStr).append(time)
					.append("YOUR_SIGN_KEY").toString()).toLowerCase();
			params.add("flag", flag);
			params.add("data", dataStr);
			DebugUtil.debug(tag, "data:userOnlineLog:" + dataStr);
		} catch (Exception e) { }
		// Scheduled even if the JSON work threw; the task then sends whatever parameters were
		// added before that.
		scheduler.schedule(new UserOnlineTask(this,params), delaySeconds,
				TimeUnit.SECONDS);
	}
	
}
