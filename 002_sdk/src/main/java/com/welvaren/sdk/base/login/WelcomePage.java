package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.DialogHelper;

/** Outside dialog mode, in its own window: welcome back, and bind the guest account to Facebook. */
class WelcomePage {
	final TextView titleView;
	private final Dialog dialog;
	private WelcomeListener listener;

	WelcomePage(Context context) {
		dialog = DialogHelper.createDialog(context);
		dialog.setCancelable(false);
		LinearLayout root = Page.column(context);
		titleView = Page.text(context, "", Color.BLACK);
		root.addView(titleView);
		root.addView(Page.button(context, "綁定Facebook", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onBind(LoginPage.ACTION_FACEBOOK);
			}
		}));
		root.addView(Page.button(context, "稍後再說", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onLater();
			}
		}));
		dialog.setContentView(root);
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
