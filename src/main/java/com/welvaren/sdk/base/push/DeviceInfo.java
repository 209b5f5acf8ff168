/*
 * Holds a snapshot of device and app attributes and writes it out as request parameters. loadInfo
 * fills the fields from the display, package manager, telephony service and manifest meta-data.
 * putParams copies them, with build values and fixed placeholders, into a WelvarenParameters.
 * Fields start as empty strings, so putParams before loadInfo sends blanks.
 */
package com.welvaren.sdk.base.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.SdkUtils;
import com.welvaren.sdk.WelvarenSDK;

public class DeviceInfo {

	public String appVersion = "";
	public String networkType = "";
	public String operator = "";
	public String screenSize = "";
	public String deviceId = "";

	public String packageType = "";
	public String channelId = "";
	
	/**
	 * Each call overwrites the fields; if the version lookup fails, appVersion keeps its previous
	 * value.
	 */
	public void loadInfo(Context context) {
		long st = System.currentTimeMillis();
		DisplayMetrics dm = new DisplayMetrics();  
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);  
		// Formatted below as width*height, e.g. 1080*1920.
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		PackageManager pm = context.getPackageManager();
		try {
			this.appVersion = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			SdkUtils.handleException(e);
		}
		this.networkType = CommonUtil.getNetworkType(context);
		this.operator = CommonUtil.getOperator(context);
		this.screenSize = screenWidth + "*" + screenHeight;
		
		String _did = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
				.getDeviceId();
		// A null id is replaced by a fixed string of zeros so the parameter is never null.
		this.deviceId = _did == null ? "0000000000000" : _did;
		
		try {
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// Without the meta-data block or an entry, the field keeps its "" default.
			Bundle metaData = appInfo.metaData == null ? new Bundle() : appInfo.metaData;
			// The current field value is the default, so a missing key keeps what was there ("" on
			// first load).
			this.packageType = metaData.getString("com.welvaren.packageType", packageType);
			channelId = metaData.getString("com.welvaren.channelId", channelId);
			// Removes every occurrence of the prefix, e.g. "channel_1024" becomes "1024".
			channelId = channelId.replace("channel_", "");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Logger.log("info", "load info time = " + (System.currentTimeMillis() - st) + "ms");
	}
	
	/**
	 * Sends the fields as they stand without reloading; BeatService.getDeviceInfo handles
	 * refreshing.
	 */
	public void putParams(WelvarenParameters params) {
		params.add("did", deviceId);
		params.add("appVersion", appVersion);
		params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		// MODEL and RELEASE are guarded against null.
		params.add("device", Build.MODEL == null ? "" : Build.MODEL);
		params.add("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
		params.add("nm", networkType);
		params.add("mno", operator);
		// serverId, areaId and comeFrom are always sent as "0".
		params.add("serverId", "0");
		params.add("areaId", "0");
		params.add("screen", screenSize);
		params.add("os", "android");
		params.add("deviceType", "android");
		params.add("comeFrom", "0");
		params.add("packageType", packageType);
		params.add("channel_id", channelId);
	}
}
