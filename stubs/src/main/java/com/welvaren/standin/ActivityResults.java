package com.welvaren.standin;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

/**
 * For the stand-ins whose real service shows its own screen (VK sign-in, the store's purchase
 * page): hands the activity the result that screen would return when it closes.
 */
public class ActivityResults {

	public static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
		try {
			Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
			m.setAccessible(true);
			m.invoke(activity, requestCode, resultCode, data);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
