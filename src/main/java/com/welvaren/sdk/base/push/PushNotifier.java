/*
 * Turns fetched PushItems into system notifications. showPush skips items whose showTime is set,
 * either on the item or on the stored copy. showNotification picks an icon from the item's icon
 * string and aims the click intent at SdkActivity in the target or current package. It then
 * records showTime in the database and starts an arrive report, one at a time, through noticeTask.
 * The icon view is found by inflating the notification layout and searching it for an ImageView.
 */
package com.welvaren.sdk.base.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welvaren.sdk.Logger;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.BitmapUtils;
import com.welvaren.sdk.base.component.ActivityIntents;
import com.welvaren.sdk.base.component.BaseService;
import com.welvaren.sdk.base.ui.DrawableLoader;

public class PushNotifier extends BaseService {

	private static final String TAG = PushNotifier.class.getSimpleName();
	
	public PushNotifier(Service context) {
		super(context);
	}
	
	/**
	 * Non-null while a report runs; NoticeArriveTask sets it back to null when done.
	 */
	NoticeArriveTask noticeTask = null;
	/**
	 * Depth-first search. In a ViewGroup, the first child that is an ImageView or a ViewGroup ends
	 * the loop: a nested group's result is returned even when null, and later siblings are not
	 * examined.
	 */
	protected static ImageView findImageView(View v) {
		ImageView iv = null;
		if (v instanceof ImageView) {
			iv = (ImageView) v;
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View c = ((ViewGroup) v).getChildAt(i);
				if (c instanceof ImageView) {
					return (ImageView) c;
				} else if (c instanceof ViewGroup) {
					return findImageView(c);
				}
			}
		}
		return iv;
	}
	
	//真正的展示消息通知
	@SuppressWarnings("deprecation")
	private void showNotification(PushItem item) {
		if(item == null) {
			Logger.log(TAG, "item is null");
			return;
		}
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", " + 
				getService().getPackageName() + "showPushReal, " + item.id);
		
		Context context = getService();
		String currPkgName = context.getPackageName();
		Context targetContext = null;
		// targetContext stays null when the package is blank, equals this one or cannot be
		// resolved; the click then goes to the current package.
		String pkgName = item.packageName;//可能为null
		if(pkgName != null && pkgName.trim().length() > 0 &&
				!pkgName.equals(currPkgName)) {
			try {
				targetContext = getService().createPackageContext(pkgName,
						Context.CONTEXT_IGNORE_SECURITY);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		DrawableLoader.init(getService());
		// Every icon bitmap is scaled to a 40 dp square.
		int iconSize = DrawableLoader.dp(40.0F);//开始进行尺寸计算
		int notifyIcon = 0;
		Bitmap iconBmp = null;
		Uri iconUri = null;
		// Forms: "base:<name>" loads a bundled drawable, "appIcon" this app's icon, "appIcon:self"
		// this app's icon plus the small status icon, "appIcon:<pkg>" another package's icon, and
		// an "http" prefix a URI.
		if(item.icon != null && item.icon.trim().length() > 0) {
			Drawable icon = null;
			if (item.icon.startsWith("base:")) {
				icon = DrawableLoader.loadDrawable(item.icon.replace("base:", ""));
			} else if(item.icon.equalsIgnoreCase("appIcon")) {//此处去的应用图片
				icon = context.getApplicationInfo().loadIcon(context.getPackageManager());
			} else if(item.icon.startsWith("appIcon:self")) {
				iconBmp = BitmapUtils.loadAppIcon(
						context, currPkgName, iconSize, iconSize);
				notifyIcon = getService().getApplicationInfo().icon;
			} else if(item.icon.startsWith("appIcon:")){
				String target = item.icon.replace("appIcon:", "");
				// Same package as the item: the targetContext built above is reused instead of a
				// new one.
				if(target.equals(pkgName)) {
					iconBmp = BitmapUtils.loadAppIcon(
							targetContext, pkgName, iconSize, iconSize);
				} else {
					try {
						Context iconContext = getService().
							createPackageContext(target, Context.CONTEXT_IGNORE_SECURITY);
						iconBmp = BitmapUtils.loadAppIcon(
								iconContext, target, iconSize, iconSize);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			} else if(item.icon.startsWith("http")) {
				iconUri = Uri.parse(item.icon);
			}
			if (icon != null) {
				iconBmp = BitmapUtils.drawableToBitmap(icon, iconSize, iconSize);
			}
			// The bundled logo is used whenever no bitmap was produced.
			if (iconBmp == null) {
				iconBmp = BitmapUtils.drawableToBitmap(DrawableLoader.loadDrawable("logo_ssjj.jpg"), iconSize, iconSize);
			}
		} else if (iconBmp == null) {
			iconBmp = BitmapUtils.drawableToBitmap(DrawableLoader.loadDrawable("logo_ssjj.jpg"), iconSize, iconSize);
		}
		Intent intent = ActivityIntents.createIntent(getService(), "onclick_notification");
		// SdkActivity in the item's package is targeted only when its context was created.
		intent.setClassName(targetContext != null ? pkgName : currPkgName,
				"com.welvaren.sdk.SdkActivity");
		intent.putExtra("_ssjj_action_", "onclick_notification");
		intent.putExtra("_ssjj_json_data_", item.jsonData);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The item id is the request code and FLAG_UPDATE_CURRENT refreshes extras, so each notice
		// id keeps one pending intent with its latest JSON.
		PendingIntent contentIntent = PendingIntent.getActivity(getService(),
				item.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification();
		// The app icon is the small icon only for appIcon:self; otherwise a platform info icon.
		notification.icon = notifyIcon == 0 ?
				android.R.drawable.ic_menu_info_details : notifyIcon;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;//设置了可以自动消失
		// This call builds contentView, which must exist before the image view is set below.
		notification.setLatestEventInfo(getService(),
				item.title, item.content, contentIntent);
		// findIconViewId returns 0 when the layout has no ImageView.
		int iconViewId = findIconViewId(notification);
		if (iconBmp != null) {
			notification.contentView.setImageViewBitmap(iconViewId, iconBmp);
		} else if (iconUri != null) {
			Logger.log(TAG, "uri = " + iconUri);
			notification.contentView.setImageViewUri(iconViewId, iconUri);
		} else {
			notification.contentView.setImageViewResource(iconViewId, context.getApplicationInfo().icon);
		}
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(
				Context.NOTIFICATION_SERVICE);
		// Using the item id replaces any notification already showing with the same id.
		notificationManager.notify(item.id, notification);
		// Stored showTime makes showPush skip this id on later fetches.
		item.showTime = System.currentTimeMillis();
		item.save(ServiceBootstrap.getDatabase());
		ServiceBootstrap.getDatabase().close();
		startArriveTask(item);
	}

	/**
	 * Only one report runs at a time; a notice shown while one is pending gets no report.
	 */
	private void startArriveTask(PushItem item) {
		//通知，已顺利弹出，开始上报
		if(noticeTask == null) {
			String packageName = BeatService.joinReceiverPackages(getService());
			Logger.log(TAG, "BeatTask, PostShowNotificationTask");
			Logger.log(TAG, packageName + "");
			noticeTask = new NoticeArriveTask(this);
			noticeTask.execute(new String[]{packageName, "" + item.id});
		}
	}
	
	public int findIconViewId(Notification notification) {
		// The inflated view is used only to read the icon view's id and is then discarded.
		View v = LayoutInflater.from(getService()).inflate(notification.contentView.getLayoutId(), null);
		if (v != null) {
			ImageView iv = findImageView(v);
			if (iv != null) {
				return iv.getId();
			}
		}
		return 0;
	}
	
	//先查看当前状态，是否真的需要show
	public void showPush(PushItem item) {
		Logger.log(TAG, WelvarenSDK.SDK_VERSION + ", " + 
				getService().getPackageName() + ", showPush " + item);
		// Checked on the incoming item first, then on the stored copy by id; a positive showTime
		// on either stops a repeat.
		if(item.showTime > 0) {
			Logger.log(TAG, "hasShow");
			return;
		}
		PushItem savedItem = PushItem.findById(ServiceBootstrap.getDatabase(), item.id);
		Logger.log(TAG, "savedItem: " + savedItem);
		if(savedItem == null) {
			showNotification(item);
			return;
		}
		if(savedItem.showTime > 0) {
			Logger.log(TAG, "hasShow");
		} else {
			showNotification(item);
		}
	}
}
