package com.welvaren.sdk.base;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class BitmapUtils {

	/** The launcher icon of an installed package, drawn at the given size; null if it has none. */
	public static Bitmap loadAppIcon(Context context, String packageName, int width, int height) {
		// Any failure, such as an unknown package, gives null.
		try {
			return drawableToBitmap(context.getPackageManager().getApplicationIcon(packageName), width, height);
		} catch (Exception e) {
			return null;
		}
	}

	public static Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
		if (drawable == null) {
			return null;
		}
		// width and height must be positive, or createBitmap throws.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The drawable is stretched to fill the bitmap, whatever its own aspect ratio.
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/** Names of the packages whose service of this class is running. */
	public static List<String> getRunningServicePackages(Context context, String serviceClassName) {
		List<String> packages = new ArrayList<String>();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// On recent Android versions this lists only the caller's own services.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		for (int i = 0; services != null && i < services.size(); i++) {
			ActivityManager.RunningServiceInfo info = services.get(i);
			// Each package appears once, even when it runs several matching services.
			if (serviceClassName.equals(info.service.getClassName())
					&& !packages.contains(info.service.getPackageName())) {
				packages.add(info.service.getPackageName());
			}
		}
		return packages;
	}
}
