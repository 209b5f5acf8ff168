/*
 * Receives the ACTION_EVENT_ALARM broadcasts set by EventManager and decides whether to post a
 * notification. Daily alarms are dropped when the current time is more than 10 minutes from the
 * scheduled hour and minute, and weekly alarms when today is not the scheduled weekday. Condition
 * alarms pass with no check, and a NoLoginEvent alarm first cancels the alarms with request codes
 * 1, 2 and 3. A notification is only posted when this app's package is not in the foreground task,
 * and tapping it opens HkSdkUnityActivity.
 */
package com.welvaren.sdk.hk.push;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alvetor.sdk.R;
import com.welvaren.sdk.hk.tgyx.HkSdkUnityActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EventReceiver extends BroadcastReceiver {
	public static final String TAG = "HkSDKUnity";

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(TAG, "EventReceiver.onReceive()" + intent.getAction());

		Log.i(TAG, "00arg0:" + context);
		Log.i(TAG, "00arg1:" + intent);
		// A missing type gives 0, which is not NoLoginEvent and matches none of the checks below,
		// so the intent is shown.
		int eventType = intent.getIntExtra("type", 0);
		if (eventType != EventManager.NoLoginEvent) {
			Log.i(TAG, "onReceive(eventType!=EventManager.NoLoginEvent");
			long time = System.currentTimeMillis();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(time);
			if (eventType == EventManager.EveryDayEvent) {
				Log.i(TAG, "(eventType==EventManager.EveryDayEvent)");
				// Both times are minutes of the day: an alarm at 20:00 is 1200 and a delivery at
				// 20:07 is 1207, a gap of 7, so it is shown; at 20:15 the gap is 15 and it is
				// dropped.
				int alarmMinutes = intent.getIntExtra("hour", 0) * 60 + intent.getIntExtra("min", 0);
				int nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
				if (Math.abs(alarmMinutes - nowMinutes) > 10) {
					Log.i(TAG, "\u7487\ue21a\u6a0a\u74d2\u5470\u7e4310\u9352\u55db\u6313\u6d93\u5d85\u810a\u93bb\u612e\u305a alarmMinutes=" + alarmMinutes + " nowMinutes=" + nowMinutes);
					return;
				}
			}
			if (eventType == EventManager.ConditionEvent) {
				Log.i(TAG, "(eventType == EventManager.ConditionEvent)");
			} else if (eventType == EventManager.WeekEvent) {
				Log.i(TAG, "(eventType==EventManager.WeekEvent)");
				// Uses the same mapping as EventManager: day 0 plus 1 equals Calendar.SUNDAY.
				if (intent.getIntExtra("day", 0) + 1 != calendar.get(Calendar.DAY_OF_WEEK))
					return;
			}
		} else {
			Log.i(TAG, "onReceive(CancelDayNotice)");
			CancelDayNotice(context);
		}
		long alarmTime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String date = sdf.format(new Date(alarmTime));
		Log.i(TAG, "onReceiver alarmTime=" + alarmTime + "  date=" + date);
		notification(intent.getIntExtra("id", 0), context, intent.getStringExtra("title"), intent.getStringExtra("content"));
	}

	protected boolean isTopActivity(Context context) {
		Log.i(TAG, "isTopActivity(isTopActivity)");
		String packageName = context.getPackageName();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Looks only at the most recent task and compares the package of its top activity with
		// this app's.
		List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
		if (tasksInfo.size() > 0) {
			Log.i(TAG, "packageName:" + packageName);
			Log.i(TAG, "tasksInfo.get(0).topActivity.getPackageName():" + tasksInfo.get(0).topActivity.getPackageName());
			if (packageName.equals(tasksInfo.get(0).topActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	private void notification(int id, Context context, String title, String contentText) {
		Log.i(TAG, "notification()");
		if (!isTopActivity(context)) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			Log.i(TAG, "manager11:" + manager);
			// 创建通知
			Notification notification = new Notification(R.drawable.app_icon, contentText, System.currentTimeMillis());
			Log.i(TAG, "R.drawable.app_icon:" + R.drawable.app_icon);
			Log.i(TAG, "notification22:" + notification);
			notification.defaults = Notification.DEFAULT_ALL; // 获取默认的声音，震动和引导灯
			// This assignment replaces all flags; auto-cancel removes the notification once it is
			// tapped.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			Log.i(TAG, "HkSdkUnityActivity:" + HkSdkUnityActivity.class);
			Intent intent = new Intent(Intent.ACTION_MAIN);// 当未关闭后台时，点击响应此消息显示的为此最上层的程序界面
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setClass(context, HkSdkUnityActivity.class);
			// NEW_TASK is needed to start an activity from a receiver's context. Together with the
			// launcher category, the tap acts like opening the app from the launcher.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

			PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
			notification.setLatestEventInfo(context.getApplicationContext(), title, contentText, pendingIntent);
			Log.i(TAG, "manager.notify()");

			// The notification id is the event id, so a new notification for the same id replaces
			// one still shown.
			manager.notify(id, notification);
		}
	}

	private void CancelDayNotice(Context context) {
		Log.i(TAG, "CancelDayNotice() \u9359\u6828\u79f7\u59e3\u5fd4\u68e9\u93bb\u612e\u305a");
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(EventManager.ACTION_EVENT_ALARM);

		// The intent carries no extras, which does not matter because PendingIntent matching
		// compares the action and request code, not the extras. Codes 1 to 3 therefore cancel the
		// alarms of events with those ids.
		PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pi);
		pi = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pi);

		pi = PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pi);
	}
}
