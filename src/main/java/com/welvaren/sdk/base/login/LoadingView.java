package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The login dialog's loading overlay: a spinner and what is being done. */
class LoadingView {
	private final LinearLayout view;
	private final TextView messageView;

	LoadingView(Context context) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setGravity(Gravity.CENTER);
		// Black at 0xCC alpha, about 80%, dims the page beneath.
		view.setBackgroundColor(0xCC000000);
		view.addView(new ProgressBar(context));
		messageView = Page.text(context, "", Color.WHITE);
		view.addView(messageView);
		// Starts hidden. show() sets the text and reveals it, and hide() keeps the last text.
		view.setVisibility(View.GONE);
	}

	View getView() {
		return view;
	}

	void show(String message) {
		messageView.setText(message);
		view.setVisibility(View.VISIBLE);
	}

	void hide() {
		view.setVisibility(View.GONE);
	}
}
