package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;

import java.io.InputStream;

/**
 * Screen size, dp conversion, and the SDK's images, loaded from the app's assets by file name.
 */
public class DrawableLoader {
	public static int screenWidth, screenHeight;
	private static float density = 1f;
	private static Context context;

	public static void init(Context ctx) {
		// Keeps the application context when there is one, so this static field does not hold on
		// to an activity.
		context = ctx.getApplicationContext() == null ? ctx : ctx.getApplicationContext();
		DisplayMetrics metrics = ctx.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		density = metrics.density;
	}

	/** dp to pixels, rounded. */
	public static int dp(float dp) {
		// Until init runs, density is 1 and dp returns its argument rounded. Example: at density
		// 2.75, dp(48) is 132.
		return Math.round(dp * density);
	}

	/** The image of that file name in the assets, or null when there is none. */
	public static Drawable loadDrawable(String fileName) {
		try {
			// Before init, context is null; the resulting exception is caught below and null is
			// returned.
			InputStream in = context.getAssets().open(fileName);
			try {
				return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/** Shows pressed while pressed, normal otherwise. */
	public static Drawable createStateDrawable(Drawable normal, Drawable pressed) {
		StateListDrawable states = new StateListDrawable();
		// The pressed state is added first because StateListDrawable uses the first state that
		// matches. The empty state set matches every state, so it must come last.
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[0], normal);
		return states;
	}
}
