/*
 * Schedules local notification alarms from one encoded event string: InitEvent parses it into
 * EventInfo records and, by type, sets a daily or weekly repeating alarm, a one-shot alarm some
 * time after now, or a one-shot alarm some days after now. Each alarm is a broadcast with
 * ACTION_EVENT_ALARM whose extras carry the event fields and whose request code is the event id,
 * which EventReceiver reads back to filter and display it. One shared instance keeps the
 * AlarmManager and Context captured by InitEvent, which must run before the scheduling methods;
 * OnTestNotice fetches its own AlarmManager.
 */
package com.welvaren.sdk.hk.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventManager {
	private static final String TAG = "HkSDKUnity";
	public static final String ACTION_EVENT_ALARM = "game.ACTION_EVENT_ALARM";
	public static final int EveryDayEvent = 1; // 消息类型(多次)
	public static final int WeekEvent = 2; // 7天消息
	public static final int ConditionEvent = 3; // 达到条件的消息
	public static final int NoLoginEvent = 4; // 未登录
	/**
	 * One day in milliseconds, 86,400,000; 7 * DayTime is 604,800,000, and both still fit in an
	 * int.
	 */
	private final int DayTime = 24 * 60 * 60 * 1000;
	private AlarmManager alarmManager;
	private Context context;
	private ArrayList<EventInfo> eventlist = new ArrayList<EventInfo>();
	/**
	 * Last ConditionEvent found in the list; SetConditionNotice takes its id and extras from here
	 * and returns early while it is null.
	 */
	private EventInfo conditionEvtInfo=null;
	/**
	 * Set on the first InitEvent call, so later calls do nothing, even when they pass a different
	 * string.
	 */
	private boolean inited=false;
	public static EventManager uniqueInstance;

	private EventManager() {
	}

	/**
	 * Created on the first call; later calls return the same object with its state.
	 */
	public static EventManager getInstance() {
		if (uniqueInstance == null) {
			uniqueInstance = new EventManager();
		}
		return uniqueInstance;
	}

	// 读取推送信息, 并利用alarmManager添加
	public void InitEvent(Context context, String evtStr) {
		if (inited) {
			return;
		}
		// The flag is set before parsing, so if parsing throws, the exception leaves InitEvent and
		// a later call will not try again.
		inited=true;

		Log.i(TAG, "InitEvent()");

		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);// 重置alarmManager

		this.context = context;
		ParseStrToEvt(evtStr);
		int leng = eventlist.size();
		for (int i = 0; i < leng; i++) {
			EventInfo evtInfo = eventlist.get(i);
			switch (evtInfo.type) {
			case EveryDayEvent:
				SetDayNotice(evtInfo);
				Log.i(TAG, "SetDayNotice()");
				break;
			case WeekEvent:
				SetWeekNotice(evtInfo);
				Log.i(TAG, "SetWeekNotice()");
				break;
			case ConditionEvent:
				// Hour and minute are read as a delay from now, not as a clock time: hour 2 and
				// minute 30 give (120 + 30) * 60 = 9000 seconds.
				conditionEvtInfo = evtInfo;
				// 单位秒
				long time = (conditionEvtInfo.hour * 60 + conditionEvtInfo.minute) * 60;
				SetConditionNotice(time, conditionEvtInfo);
				Log.i(TAG, "SetConditionNotice()");
				break;
			case NoLoginEvent:
				// No break follows, but the default case only breaks, so nothing else runs.
				SetOnLoginNotice(evtInfo);
				Log.i(TAG, "SetOnLoginNotice()");
			default:
				break;
			}
		}
		Log.i(TAG, "InitEvent()End");
	}

	/**
	 * Expects events separated by '@', each with nine '#'-separated fields: id, type, title,
	 * content, month, day, hour, minute, isActive. For example "5#1#t#c#0#0#20#0#1" is an active
	 * daily event with id 5 at 20:00. A string without '#' adds nothing, and fewer than nine
	 * fields or a non-numeric number field throws out of this method.
	 */
	private void ParseStrToEvt(String evtStr) {
		// 判断字符串是否为null或者为空或者不包含#
		if (evtStr == null || evtStr.isEmpty() || evtStr.indexOf("#") == -1) {
			Log.i(TAG, "ParseStrToEvt\u9359\u509b\u669f\u95bf\u6b12\ue1e4");
			return;
		}

		String[] arrStr = evtStr.split("@");// 获得每个不同的事件

		int leng = arrStr.length;// 获得事件个数
		for (int i = 0; i < leng; i++) {
			String[] evtStr1 = arrStr[i].split("#");// 获得一个事件的各个字段
			EventInfo evtInfo = new EventInfo();
			evtInfo.id = Integer.parseInt(evtStr1[0]);
			evtInfo.type = Integer.parseInt(evtStr1[1]);
			evtInfo.title = evtStr1[2];
			evtInfo.content = evtStr1[3];
			evtInfo.month = Integer.parseInt(evtStr1[4]);
			evtInfo.day = Integer.parseInt(evtStr1[5]);
			evtInfo.hour = Integer.parseInt(evtStr1[6]);
			evtInfo.minute = Integer.parseInt(evtStr1[7]);
			evtInfo.isActive = Integer.parseInt(evtStr1[8]);
			eventlist.add(evtInfo);
			Log.i(TAG, "ParseStrToEvt:"+evtInfo.id+" "+evtInfo.type+" "+evtInfo.title+" "+evtInfo.content+" "+evtInfo.month+" "+evtInfo.day+" "+evtInfo.hour+" "+evtInfo.minute+" "+evtInfo.isActive);
		}
		Log.i(TAG, "eventlist\u9352\u6fc6\ue750\u9356\u6827\u756c\u93b4\u6136\u7d30\u934f\ufffd" + leng
				+ "\u93c9\ufffd");
	}

	/**每隔一天重复执行一次的消息*/
	private void SetDayNotice(EventInfo evtInfo) {
		// ============根据弹出消息构建通知消息Intent==========
		 
		Intent intent = new Intent(EventManager.ACTION_EVENT_ALARM);
		// These extras are what EventReceiver reads back; the minute is stored under the key
		// "min".
		intent.putExtra("id", evtInfo.getId());
		intent.putExtra("type", evtInfo.getType());
		intent.putExtra("title", evtInfo.getTitle());
		intent.putExtra("content", evtInfo.getContent());
		intent.putExtra("day", evtInfo.getDay());
		intent.putExtra("month", evtInfo.getMonth());
		intent.putExtra("hour", evtInfo.getHour());
		intent.putExtra("min", evtInfo.getMinute());

		// ==============通过当前系统时间来建立一个系统的calendar===============
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());// 设置当前系统时间毫秒数
		// The request code is the event id and FLAG_UPDATE_CURRENT updates the extras of a
		// matching PendingIntent. So scheduling and cancelling for the same id act on one alarm,
		// and two events that share an id share that alarm.
		PendingIntent pi = PendingIntent.getBroadcast(context,
				evtInfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Moves today's date to the target time. With hour 20 and minute 0 at 21:15 this gives
		// today at 20:00, which has passed, so a day is added and the first alarm is tomorrow at
		// 20:00.
		calendar.set(Calendar.HOUR_OF_DAY, evtInfo.getHour());
		calendar.set(Calendar.MINUTE, evtInfo.getMinute());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long alarmtime=calendar.getTimeInMillis();
		Log.i(TAG, "alarmTime: " + alarmtime);
		if (alarmtime < System.currentTimeMillis())// 若当前时间超过指定时间，则推延一天
			alarmtime += DayTime;
		// isActive 0 cancels any alarm already set for this id instead of scheduling one.
		if (evtInfo.isActive == 0) { // 取消时间
			alarmManager.cancel(pi);
			Log.i(TAG, "DayNotice cancel--");
		} else { // 设置为提醒
			// Repeats every DayTime milliseconds from the first trigger; EventReceiver checks the
			// hour and minute again on each delivery.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmtime,
					DayTime, pi);
			Log.i(TAG, "DayNotice setRepeating--");
		}
		Log.i(TAG, "setDayNotice()");
	}

	/**每隔一周执行一次的消息*/
	private void SetWeekNotice(EventInfo evtInfo) {
		// ============根据弹出消息构建通知消息Intent==========
		Intent intent = new Intent(EventManager.ACTION_EVENT_ALARM);
		intent.putExtra("id", evtInfo.getId());
		intent.putExtra("type", evtInfo.getType());
		intent.putExtra("title", evtInfo.getTitle());
		intent.putExtra("content", evtInfo.getContent());
		intent.putExtra("day", evtInfo.getDay());
		intent.putExtra("month", evtInfo.getMonth());
		intent.putExtra("hour", evtInfo.getHour());
		intent.putExtra("min", evtInfo.getMinute());
		// ==============通过当前系统时间来建立一个系统的calendar===============
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());// 设置当前系统时间毫秒数
		PendingIntent pi = PendingIntent.getBroadcast(context,
				evtInfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// Calendar.SUNDAY is 1, so day 0 means Sunday and day 6 means Saturday. The date set stays
		// within the current week, so it can fall in the past and then gets 7 days added.
		calendar.set(Calendar.DAY_OF_WEEK, evtInfo.getDay() + 1);
		calendar.set(Calendar.HOUR_OF_DAY, evtInfo.getHour());
		calendar.set(Calendar.MINUTE, evtInfo.getMinute());
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long alarmTime = calendar.getTimeInMillis();
		Log.i(TAG, "alarmTime: " + alarmTime);
		if (alarmTime < System.currentTimeMillis())// 若当前时间超过指定时间，则推延7天
			alarmTime += 7 * DayTime;
		if (evtInfo.isActive == 0)// 取消时间
		{
			alarmManager.cancel(pi);
			Log.i(TAG, "WeekNotice cancel--");
		} else// 设置为提醒
		{
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime,
					7 * DayTime, pi);
			Log.i(TAG, "WeekNotice setRepeating--");
		}
		Log.i(TAG, "setWeekNotice()");
	}

	/**未登录提示消息*/
	private void SetOnLoginNotice(EventInfo evtInfo) {
		Intent intent = new Intent(EventManager.ACTION_EVENT_ALARM);
		intent.putExtra("id", evtInfo.getId());
		intent.putExtra("type", evtInfo.getType());
		intent.putExtra("title", evtInfo.getTitle());
		intent.putExtra("content", evtInfo.getContent());
		intent.putExtra("day", evtInfo.getDay());
		intent.putExtra("month", evtInfo.getMonth());
		intent.putExtra("hour", evtInfo.getHour());
		intent.putExtra("min", evtInfo.getMinute());
		PendingIntent pi = PendingIntent.getBroadcast(context,
				evtInfo.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		if (evtInfo.isActive == 0)// 取消
		{
			alarmManager.cancel(pi);
			Log.i(TAG, "LoginNotice cancel--");
		} else {
			// Fires once, day days from now. The cast to long keeps day * DayTime from overflowing
			// an int: day 30 gives 2,592,000,000 ms.
			alarmManager.set(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + (long) evtInfo.getDay() * DayTime, pi);
			Log.i(TAG, "LoginNotice set--");
		}
		Log.i(TAG, "setLoginNotice()");
	}

	/**
	 * Takes the id and extras from conditionEvtInfo but the cancel decision from the evtInfo
	 * argument; time is in seconds from now.
	 */
	public void SetConditionNotice(long time, EventInfo evtInfo) {
		if (conditionEvtInfo == null) {
			return;
		}
		Intent intent = new Intent(EventManager.ACTION_EVENT_ALARM);
		intent.putExtra("id", conditionEvtInfo.getId());
		intent.putExtra("type", conditionEvtInfo.getType());
		intent.putExtra("title", conditionEvtInfo.getTitle());
		intent.putExtra("content", conditionEvtInfo.getContent());
		intent.putExtra("day", conditionEvtInfo.getDay());
		intent.putExtra("month", conditionEvtInfo.getMonth());
		intent.putExtra("hour", conditionEvtInfo.getHour());
		intent.putExtra("min", conditionEvtInfo.getMinute());

		PendingIntent pi = PendingIntent.getBroadcast(context,	conditionEvtInfo.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Seconds to milliseconds: time 9000 gives an alarm 9,000,000 ms, or 2.5 hours, from now.
		long alarmTime = System.currentTimeMillis() + time * 1000;
		Log.i(TAG, "alarmTime: " + alarmTime);
		if (evtInfo.isActive == 0)// 取消
		{
			alarmManager.cancel(pi);
			Log.i(TAG, "SetCondition cancel--");
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pi);
			Log.i(TAG, "setConditionNotice--");
		}
		Log.i(TAG, "setConditionNotice()");
	}

	/**
	 * 
	 * @param context
	 * @param time
	 *            ,单位秒
	 */
	public void OnTestNotice(Context context, int time) {
		Log.i(TAG, "OnTestNotice()="+time);
		// Overwrites the shared alarmManager field, so this method can run before InitEvent.
		alarmManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		if (alarmManager == null) {
			Log.i(TAG, "am == null");
		}
		Log.i(TAG, "OnTestNotice()  1");
		Intent intent = new Intent(EventManager.ACTION_EVENT_ALARM);
			intent.putExtra("id", 1);
			// Type 3 is ConditionEvent, which EventReceiver shows without a time check. The
			// request code 1 used below matches an event with id 1, so it replaces that event's
			// alarm.
			intent.putExtra("type", 3);
			intent.putExtra("title", "title");
			intent.putExtra("content", "content");
		

			intent.putExtra("day", 1);
			intent.putExtra("month", 1);
			intent.putExtra("hour", 1);
			intent.putExtra("min", 0);
		// ----发送--------------------------
		Log.i(TAG, "OnTestNotice()  2");
		PendingIntent pi = PendingIntent.getBroadcast(context, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);
		long alarmTime = System.currentTimeMillis() + time * 1000;
		alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime, pi);
		Log.i(TAG, "OnTestNotice()  3");
		// hh is the 12-hour clock with no AM/PM marker; the result is only logged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");  
		String date = sdf.format(new Date(alarmTime));  
		Log.i(TAG, "alarmTime="+alarmTime+"  date="+date);
	}
}
