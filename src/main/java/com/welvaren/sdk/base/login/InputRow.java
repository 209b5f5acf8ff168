package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.DrawableLoader;

/**
 * A labelled input row built in code: an icon, the input, and an arrow that opens a dropdown;
 * under it an error line and a tip line, both hidden until shown.
 */
public class InputRow {
	public final LinearLayout rootView;
	public final EditText editText;
	public final ImageView iconView;
	public final ImageView arrowButton;
	public final TextView errorView;
	public final TextView tipView;
	/**
	 * Field initialisers run before the constructor body, so both triangles are built before the
	 * DrawableLoader.init call below.
	 */
	public final Drawable arrowOpenDrawable = triangle(true);
	public final Drawable arrowClosedDrawable = triangle(false);

	public InputRow(Context context) {
		DrawableLoader.init(context);
		rootView = new LinearLayout(context);
		rootView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		rootView.addView(row);

		iconView = new ImageView(context);
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(0xFF3B579D);
		iconView.setImageDrawable(dot);
		// The icon is a 16 dp blue dot. The arrow's 32 dp box holds a 12 dp triangle.
		row.addView(iconView, new LinearLayout.LayoutParams(DrawableLoader.dp(16), DrawableLoader.dp(16)));

		editText = new EditText(context);
		editText.setSingleLine(true);
		Page.readable(editText);
		// Width 0 with weight 1 gives the input whatever width the icon and arrow leave.
		row.addView(editText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		arrowButton = new ImageView(context);
		// The arrow starts in the closed, downward state.
		arrowButton.setImageDrawable(arrowClosedDrawable);
		row.addView(arrowButton, new LinearLayout.LayoutParams(DrawableLoader.dp(32), DrawableLoader.dp(32)));

		errorView = line(context, StringResources.get("輸入有誤，請重新輸入"), Color.RED);
		tipView = line(context, StringResources.get("請選擇"), Color.GRAY);
	}

	private TextView line(Context context, String text, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(color);
		// GONE takes no space, so the row's height does not change until a line is shown.
		view.setVisibility(View.GONE);
		// Lines go under the input row in call order, the error line first, then the tip.
		rootView.addView(view);
		return view;
	}

	/** A solid triangle pointing up (open) or down (closed). */
	private static Drawable triangle(boolean up) {
		Path path = new Path();
		if (up) {
			path.moveTo(0, 10);
			path.lineTo(5, 0);
			path.lineTo(10, 10);
		} else {
			path.moveTo(0, 0);
			path.lineTo(10, 0);
			path.lineTo(5, 10);
		}
		path.close();
		// The path is drawn in a 10 by 10 box. PathShape scales it to the drawable's bounds, 12 dp
		// square by default.
		ShapeDrawable drawable = new ShapeDrawable(new PathShape(path, 10, 10));
		drawable.getPaint().setColor(up ? 0xFF3B579D : 0xFF64697F);
		drawable.setIntrinsicWidth(DrawableLoader.dp(12));
		drawable.setIntrinsicHeight(DrawableLoader.dp(12));
		return drawable;
	}
}
