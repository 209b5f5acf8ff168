package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A thin coloured line with rounded ends along the top of the dialog. */
class TopLineView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int radius;

	TopLineView(Context context) {
		super(context);
	}

	void setRadius(int radius) {
		this.radius = radius;
		invalidate();
	}

	void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both corner radii use radius, so half the height gives fully round ends, for example 3
		// for a 6 px line. The radius is 0, giving square corners, until setRadius runs.
		canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, paint);
	}
}
