/*
 * Gathers device, app and network facts into a process-wide DeviceInfo and writes them as request
 * parameters for SDK network calls. getInstance builds the instance on first use through
 * collectDeviceInfo. When more than 6 seconds have passed since the last refresh, it re-reads
 * network type and operator. addParameters and fillRequestParams write the same field set into two
 * parameter types and add union parameters from WelvarenDataLog; the addCommonParams and addParams
 * variants only delegate. collectDeviceInfo also clears a stored new-install flag, so only the
 * first run reports "1".
 */
package com.welvaren.sdk.base.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.util.NetworkUtil;
import com.welvaren.xutils.http.RequestParams;

public class DeviceInfo {
	public static int STATE_IDLE = 0, STATE_ACTIVE = 1, STATE_DONE = 2;
	public static String GAID_PREFS = "gaid_sdk";
	public static String USER_ACCOUNTS_KEY = "user_accounts";
	public static boolean sdkReady = false;
	
	private static DeviceInfo instance = null;
    /**
     * Static and shared by all instances; both refreshNetworkInfo and collectDeviceInfo set it.
     */
    private static long lastRefreshTime = 0L;
    
    public String platformId = "4";
    public String gameId = "";
	public String sessionId = "";
	public String appVersion = "";
	public String netMode = "";
	public String mobileOperator = "";
	public String screenSize = "";
	public String deviceId = "";
	public String deviceSerial = "";
	public String packageType = "";
	public String channelId = "";
	public String extraInfo = "";
	public String serverId = "0";
	public String areaId = "0";
	public String os = "android";
	public String deviceType = "android";
	public String comeFrom = "0";
	public String display = "mobile";
	public String responseType = "token";
	public String osVersion = "";
	public String deviceModel = "";
	public String mediaId = "";
    public String packageLabel = "";
	
	public int screenWidth = 0, screenHeight = 0;
	public int defaultRegister = 0;
	public String androidId = "";
	public String advertisingId = "";
	public String spareId = "";
	public String newInstall = "";

	private Context appContext;
	
	public DeviceInfo(){
		
	}
	public DeviceInfo(Context context)
	{
		appContext = context;
		collectDeviceInfo(context);
	}

	/**
	 * The first call needs a non-null context, because the constructor reads device data from it.
	 * Later contexts only drive the network refresh.
	 */
	public static DeviceInfo getInstance(Context context)
	{
		if (instance == null) {
			instance = new DeviceInfo(context);
		}

		// The constructor has just set lastRefreshTime, so the first call does not refresh twice.
		// Calls within 6000 ms of the last refresh reuse the cached network values.
		if ((context != null) && (System.currentTimeMillis() - lastRefreshTime > 6000L)) {
			instance.refreshNetworkInfo(context);
		}

		return instance;
	}
    public static String getAppName(Context context) {
    	// Stays empty when the package lookup fails.
    	String name = "";
    	PackageManager pkm = context.getPackageManager();
    	try {
    		PackageInfo pi = pkm.getPackageInfo(context.getPackageName(),
    				PackageManager.GET_ACTIVITIES);
    		name = pkm.getApplicationLabel(pi.applicationInfo).toString();
    	} catch (PackageManager.NameNotFoundException e) {
    		e.printStackTrace();
    	}
    	return name;
     }
	
	public void addParameters(WelvarenParameters params){
		params.add("did", deviceId);
		params.add("appVersion", appVersion);
		params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.add("device", deviceModel);
		// device_id carries the same value as did, because collectDeviceInfo sets deviceSerial
		// equal to deviceId.
		params.add("device_id", deviceSerial);
		params.add("channel_id", channelId);
		params.add("channelId", channelId);
		params.add("osVersion", osVersion);
		params.add("nm", netMode);
		params.add("mno", mobileOperator);
		params.add("server_id", serverId);
		params.add("areaId", areaId);
		params.add("screen", screenSize);
		params.add("os", os);
		params.add("deviceType", deviceType);
		params.add("comeFrom", comeFrom);
		params.add("display", display);
		params.add("packageType", packageType);
		params.add("client_id", gameId);
		params.add("game_id", gameId);
		params.add("gameId", gameId);
		params.add("response_type", responseType);
		params.add("mediaId", mediaId);
		params.add("game_user", "0");
		params.add("need_bind", "0");
		params.add("android_id", androidId);
		params.add("advertising_id", advertisingId);
		params.add("newInterface", "yes");
		params.add("new_install", newInstall);
		
		// Union parameters come from a WelvarenDataLog keyed by appContext and Welvaren.clientId;
		// an instance made by the no-argument constructor has a null appContext.
		WelvarenDataLog.getInstance(appContext, Welvaren.clientId).addUnionParameters(params);
	}
	
	public void fillRequestParams(RequestParams params){
		params.addBodyParameter("did", deviceId);
		params.addBodyParameter("appVersion", appVersion);
		params.addBodyParameter("sdkVersion", WelvarenSDK.SDK_VERSION);
		params.addBodyParameter("device", deviceModel);
		params.addBodyParameter("device_id", deviceSerial);
		params.addBodyParameter("channel_id", channelId);
		params.addBodyParameter("channelId", channelId);
		params.addBodyParameter("osVersion", osVersion);
		params.addBodyParameter("nm", netMode);
		params.addBodyParameter("mno", mobileOperator);
		params.addBodyParameter("server_id", serverId);
		params.addBodyParameter("areaId", areaId);
		params.addBodyParameter("screen", screenSize);
		params.addBodyParameter("os", os);
		params.addBodyParameter("deviceType", deviceType);
		params.addBodyParameter("comeFrom", comeFrom);
		params.addBodyParameter("display", display);
		params.addBodyParameter("packageType", packageType);
		params.addBodyParameter("client_id", gameId);
		params.addBodyParameter("game_id", gameId);
		params.addBodyParameter("gameId", gameId);
		params.addBodyParameter("android_id", androidId);
		params.addBodyParameter("advertising_id", advertisingId);
		params.addBodyParameter("response_type", responseType);
		params.addBodyParameter("mediaId", mediaId);
		params.addBodyParameter("game_user", "0");
		params.addBodyParameter("need_bind", "0");
		params.addBodyParameter("newInterface", "yes");
		params.addBodyParameter("new_install", newInstall);
		
		// Union values are gathered into a temporary WelvarenParameters, and only the seven keys
		// below are copied into the body.
		WelvarenParameters unions = new WelvarenParameters();
		WelvarenDataLog.getInstance(appContext, Welvaren.clientId).addUnionParameters(unions);

		params.addBodyParameter("aid", unions.getValue("aid"));
		params.addBodyParameter("oid", unions.getValue("oid"));
		params.addBodyParameter("utm_term", unions.getValue("utm_term"));
		params.addBodyParameter("utm_medium", unions.getValue("utm_medium"));
		params.addBodyParameter("utm_content", unions.getValue("utm_content"));
		params.addBodyParameter("utm_campaign", unions.getValue("utm_campaign"));
		// channel_id is added a second time here with the union value, after the metadata-derived
		// value added above.
		params.addBodyParameter("channel_id", unions.getValue("channel_id"));
	}

	public void addCommonParams(RequestParams params) {
		fillRequestParams(params);
	}

	public void addParams(RequestParams params) {
		fillRequestParams(params);
	}

	public void addCommonParams(WelvarenParameters params) {
		addParameters(params);
	}

	public void refreshNetworkInfo(Context context)
	{
		netMode = NetworkUtil.getNetworkType(context);
		mobileOperator = CommonUtil.getMobileOperator(context);
		// Updates the static timestamp that getInstance checks against its 6-second window.
		lastRefreshTime = System.currentTimeMillis();
	}
	
	public void collectDeviceInfo(Context context){
		DisplayMetrics display = context.getResources().getDisplayMetrics();
		this.screenWidth = display.widthPixels;
		this.screenHeight = display.heightPixels;

		PackageManager pm = context.getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			// If the lookup fails, appVersion keeps its empty default.
			appVersion = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		this.netMode = NetworkUtil.getNetworkType(context);
		this.mobileOperator = CommonUtil.getMobileOperator(context);

		StringBuffer sb = new StringBuffer();
		sb.append(screenWidth).append("*").append(screenHeight);
		this.screenSize = sb.toString();

		TelephonyManager phone = null;
		String deviceIdTemp = null;
		try {
			phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw, for example without the phone-state permission; the exception
			// is caught and the fallback below applies.
			deviceIdTemp = phone.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (deviceIdTemp == null) {
			// Thirteen zeros are used when no device id was obtained; deviceId also feeds the
			// database name in DatabaseUtil.
			deviceIdTemp = "0000000000000";
		}

		this.deviceId = deviceIdTemp;
		this.deviceSerial = deviceIdTemp;
		try {
			this.androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);

			if (info.metaData != null) {
				this.packageType = info.metaData.getString("com.welvaren.packageType");
				packageType = (packageType == null ? "" : packageType);
				this.channelId = info.metaData.getString("com.welvaren.channelId");
				// The prefix is stripped, so "channel_123" becomes "123"; a missing key gives "".
				this.channelId = ((channelId == null ? "" : channelId.replace("channel_", "")));
				// Bundle.getInt returns 0 when the key is absent.
				this.defaultRegister = info.metaData.getInt("com.welvaren.default.register");
			}

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		this.deviceModel = (Build.MODEL == null ? "" : Build.MODEL );

		this.osVersion = (Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE );

		try {
		        // The advertising id is still empty on a new instance, so it is read from the
		        // "gaid_sdk" preferences under the same key, and it stays empty when nothing is
		        // stored.
		        if ("".equals(this.advertisingId)) { 
			        SharedPreferences s = context.getSharedPreferences(GAID_PREFS, Context.MODE_PRIVATE);
			        this.advertisingId =  s.getString(GAID_PREFS, ""); 
			} 
		} catch (Exception e) {
			//ignore
		}
		
		SharedPreferences settingsPreferences = context.getSharedPreferences("new_install", Context.MODE_PRIVATE);
		// A missing value defaults to "1", which is then saved as "0", so this run reports "1" and
		// later runs report "0".
		newInstall = settingsPreferences.getString("new_install", "1");
		if ("1".equals(newInstall)) {
			settingsPreferences.edit().putString("new_install", "0").commit();
		}
    	packageLabel = getAppName(context);

		lastRefreshTime = System.currentTimeMillis();
	}
}
