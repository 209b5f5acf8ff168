package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;


/** Outside dialog mode, in its own window: welcome back, and bind the guest account to Facebook. */
class WelcomePage {
	final TextView titleView;
	private final Dialog dialog;
	private WelcomeListener listener;

	WelcomePage(Context context) {
		// The title starts empty, and callers set its text through titleView.
		titleView = Page.text(context, "", Color.BLACK);
		dialog = Page.window(context, titleView, Page.button(context, "綁定Facebook", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button always asks for Facebook. listener must be set before any tap.
				listener.onBind(LoginPage.ACTION_FACEBOOK);
			}
		}), Page.button(context, "稍後再說", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLater();
			}
		}));
	}

	void setListener(WelcomeListener listener) {
		this.listener = listener;
	}

	void show() {
		dialog.show();
	}

	void hide() {
		dialog.dismiss();
	}
}
