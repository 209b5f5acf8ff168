package com.welvaren.sdk.base.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.welvaren.sdk.base.ui.DrawableLoader;

public class DrawableUtils {

	/**
	 * The normal drawable is passed first and the pressed drawable second to makeStateList.
	 */
	public static Drawable createStateDrawable(int radius, int normalColor, int pressedColor) {
		return DrawableLoader.createStateDrawable(createRoundedGradient(radius, normalColor),
				createRoundedGradient(radius, pressedColor));
	}

	/**
	 * Both gradient stops use the same colour, so the result is a solid fill with corners of the
	 * given radius in dp.
	 */
	public static GradientDrawable createRoundedGradient(int radiusDp, int color) {
		GradientDrawable.Orientation vertical = GradientDrawable.Orientation.TOP_BOTTOM;
		GradientDrawable drawable = new GradientDrawable(vertical, new int[] { color, color });
		drawable.setCornerRadius(DrawableLoader.dp(radiusDp));
		return drawable;
	}

}
