package android.support.v4.app;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the Android support library's ActivityCompat (not on Maven Central): the
 * permission check the SDK calls, answered by the platform.
 */
public class ActivityCompat {

	public static int checkSelfPermission(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
