/*
 * Does decimal arithmetic on string operands and restarts the app by scheduling a relaunch alarm
 * before killing its own process.
 */
package com.welvaren.sdk.base.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 系统工具
 */
public class SystemUtils {

	/**double的精确加法**/
	public static double addPrecise(String a, String b) {
		// Both operands are exact decimals before rounding to double. For example, "0.1" + "0.2"
		// gives 0.3, not 0.30000000000000004. A malformed string throws NumberFormatException.
		BigDecimal bigDecimal_1 = new BigDecimal(a);
		BigDecimal bigDecimal_2 = new BigDecimal(b);
		return bigDecimal_1.add(bigDecimal_2).doubleValue();
	}

	/**double的精确减法**/
	public static double subtractPrecise(String a, String b) {
		BigDecimal bigDecimal_1 = new BigDecimal(a);
		BigDecimal bigDecimal_2 = new BigDecimal(b);
		return bigDecimal_1.subtract(bigDecimal_2).doubleValue();
	}
	
	/**
	 * 重启app
	 * @param context
	 * @param milliseconds 毫秒级
	 */
	public static void restartApp(Context context, int milliseconds) {
		Logger.info("sdk", "reboot");
		try {
			Intent intent = context.getPackageManager()
					.getLaunchIntentForPackage(context.getPackageName());
			PendingIntent restartIntent = PendingIntent.getActivity(context, 0,
					intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			AlarmManager mgr = (AlarmManager) context
					.getSystemService(Context.ALARM_SERVICE);
			// The alarm fires at wall-clock time now plus the delay.
			mgr.set(AlarmManager.RTC,
					Calendar.getInstance().getTimeInMillis() + milliseconds,
					restartIntent);
			// The alarm must be set before the process dies. If any step throws, for example on a
			// null launch intent, the error is printed and the app keeps running.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
