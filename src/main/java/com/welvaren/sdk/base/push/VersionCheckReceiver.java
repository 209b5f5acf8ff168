/*
 * Coordinates which installed package's copy of the SDK service runs. Boot, connectivity change,
 * package added, replaced or removed, and an internal checkVersion broadcast all lead to startAll.
 * startAll scans packages declaring the SDK receiver action, schedules InitPackageTask for any
 * reporting version "0" and picks the highest version. It then schedules CheckStartTask after a
 * delay staggered by this package's position. checkStart compares this SDK's version with each
 * running service and sends start or stop_older commands through SdkHandleService intents.
 */
package com.welvaren.sdk.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;

import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.SdkService;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.BitmapUtils;
import com.welvaren.sdk.base.SdkHandleService;
import com.welvaren.sdk.base.component.BaseReceiver;

import java.util.List;
import java.util.Timer;

//只管理版本、包升级、自开、启动
public class VersionCheckReceiver extends BaseReceiver {

	static final String TAG = VersionCheckReceiver.class.getSimpleName();
	
	public VersionCheckReceiver(BroadcastReceiver receiver) {
		super(receiver);
	}
	
	/**
	 * Gets the delayed message (what = 1, obj = context) posted by checkStart.
	 */
	private Handler handler = new ReceiverHandler(this);
	
	/**
	 * Matches receivers in any installed package, this one included.
	 */
	public static List queryReceivers(Context context) {
		Intent _it = new Intent();
		_it.setAction("com.welvaren.sdk.action.SDK_RECEIVER");
		return context.getPackageManager().queryBroadcastReceivers(_it, 0);
	}
	
	/**
	 * callPkgName is used only when no SDK service is running.
	 */
	public void checkStart(Context context, String callPkgName) {
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", checkStart");
		List origList = BitmapUtils.getRunningServicePackages(
				context, SdkService.class.getName());
		if(origList != null && origList.size() != 0) {
			//找到已经存的版本，关闭其他稍旧的，真正启动服务
			Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", " + origList.size() + " running receives");
			for(int i = 0; i < origList.size(); i++) {
				boolean launchSuccess = false;
				try {
					Context theOtherContext = context.createPackageContext(
							(String) origList.get(i), Context.CONTEXT_IGNORE_SECURITY);
					String foundVersion = AppBootstrap.getVersion(
							theOtherContext);
					String inuseVersion = AppBootstrap.getInUseVersion(
							theOtherContext);
					Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", found running version = " + foundVersion
							+ ", " + (String) origList.get(i));
					// This SDK is newer: start it here and ask the running package to stop, unless
					// the running one is this same package.
					if(CommonUtil.compareVersion(WelvarenSDK.SDK_VERSION, foundVersion) > 0) {
						Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", new version, start " + context.getPackageName());
						context.startService(SdkHandleService.newServiceIntent(
								context, "start"));
						launchSuccess = true;
						if(!context.getPackageName().equals((String) origList.get(i))) {
							Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", new version, stop " + (String) origList.get(i));
							context.startService(SdkHandleService.newServiceIntent(
									context,
									(String) origList.get(i), "stop_older"));
						} else {
							Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", new version, not stop " + (String) origList.get(i));
						}
					} else {
						// Otherwise, a running package whose in-use version differs from its
						// declared version is told to stop, and a message is posted for three
						// seconds later.
						if(CommonUtil.compareVersion(inuseVersion, foundVersion) != 0) {
							Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", same, but new version, stop " + (String) origList.get(i));
							context.startService(SdkHandleService.newServiceIntent(
									context,
									(String) origList.get(i), "stop_older"));
							Message msg = new Message();
							msg.what = 1;
							msg.obj = context;
							handler.sendMessageDelayed(msg, 3000);
						}
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				// When this package did not take over, including after a failed lookup, a start
				// command is sent to the running package.
				if(!launchSuccess) {
					context.startService(
							SdkHandleService.newServiceIntent(
									context,
									(String) origList.get(i), "start"));
				}
			}
		} else {
			Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", no running receives, start " + callPkgName);
			context.startService(
					SdkHandleService.newServiceIntent(
							context, callPkgName, "start"));
			AppBootstrap.markStarted(context);
		}
	}

	public void startAll(Context context) {
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", startAll");
		String latestVersion = WelvarenSDK.SDK_VERSION;
		String latestPkgName = context.getPackageName();
		List list = queryReceivers(context);
		// This package's position in the receiver list; stays 0 if absent.
		int myIdx = 0;
		if(list != null && list.size() > 0) {
			for(int i = 0; i < list.size(); i++) {
				ResolveInfo resolveInfo = (ResolveInfo) list.get(i);
				String pkgName = resolveInfo.activityInfo.packageName;
				Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", " + pkgName);
				//根据包名查版本号
				if(context.getPackageName().equals(pkgName)) {
					myIdx = i;
				} else {
					Context pkgContext;
					try {
						pkgContext = context.createPackageContext(pkgName,
								Context.CONTEXT_IGNORE_SECURITY);
						String foundVersion = AppBootstrap.getVersion(
								pkgContext);
						// Such a package still takes part in the version comparison below.
						if("0".equalsIgnoreCase(foundVersion)) {
							Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", found " + pkgName + " not init");
							//未开启：延迟2秒处理
							Timer timer = new Timer();
							timer.schedule(new InitPackageTask(this, pkgName, context), 2*1000);
						}
						// Starts from this SDK's own version, so latestPkgName stays this package
						// unless another is strictly newer.
						if(CommonUtil.compareVersion(foundVersion, latestVersion) > 0) {
							latestVersion = foundVersion;
							latestPkgName = pkgName;
						}
					} catch (PackageManager.NameNotFoundException e) {
						// A package that cannot be resolved is skipped.
						e.printStackTrace();
					}
				}
			}
		} else {
			Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", no receives");
		}
		final Context ctx = context;
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", myIdx = " + myIdx + ", latestVersion = " + latestVersion +
				", " + latestPkgName);
		//按序号错开延迟
		final String pName = latestPkgName;
		Timer timer = new Timer();
		// Delay is 1 s plus 2 s per position, e.g. index 0 waits 1 s and index 2 waits 5 s.
		timer.schedule(new CheckStartTask(this, ctx, pName), 1*1000 + myIdx * 2*1000);
	}
	
	@Override
	public void onReceive(Context pkgContext, Intent intent) {
		// Prefixing "" turns a null action into "null", so the comparisons below cannot throw.
		String action = "" + intent.getAction();
		//先处理3个固有，与包名变换的事件
		if(action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
			//开机：启动自身、找到其他的也全部启动
			Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", BOOT_COMPLETED");
			startAll(pkgContext);
			return;
		}
		if(action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
			//网络变化：跟开机同样处理
			boolean nolink = intent.getBooleanExtra(
					ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", CONNECTIVITY_CHANGE, " + nolink);
			startAll(pkgContext);
			return;
		}
		if(action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REMOVED)) {
			//删除包：看是否有其他包，有什么处理
			Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", ACTION_PACKAGE_REMOVED");
			startAll(pkgContext);
			return;
		}
		if(action.equalsIgnoreCase(Intent.ACTION_PACKAGE_REPLACED) ||
				action.equalsIgnoreCase(Intent.ACTION_PACKAGE_ADDED)) {
			//更新包：管理自身
			Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", ACTION_PACKAGE_REPLACED / ADDED");
			startAll(pkgContext);
			return;
		}
		//后处理自己的事件
		if(!"base".equalsIgnoreCase(intent.getStringExtra("_ssjj_from_"))) {
			//包锁死判断
			Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", not base");
			return;
		}
		//获取action
		String intentAction = intent.getStringExtra("_ssjj_action_");
		// A missing sender package becomes the string "null".
		String fromPackage = "" + intent.getStringExtra("_ssjj_from_package_");
		Logger.log(TAG, " =============#####============= ");
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", action = " + intentAction +
				", " + pkgContext.getPackageName());
		// checkVersion is the only internal action handled; any other is logged and ignored.
		if("checkVersion".equalsIgnoreCase(intentAction)) {
			Logger.log(TAG, "from " + fromPackage + ", " + intent.getStringExtra("_ssjj_from_type_"));
			startAll(pkgContext);
			return;
		}
	}
}
