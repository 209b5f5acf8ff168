package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.DialogHelper;

/** Outside dialog mode, the login choice in its own window: play as a guest, or with Facebook. */
class TempLoginPage {
	private final Dialog dialog;
	private SwitchListener listener;

	TempLoginPage(Context context) {
		dialog = DialogHelper.createDialog(context);
		dialog.setCancelable(false);
		LinearLayout root = Page.column(context);
		root.addView(Page.text(context, StringResources.get("選擇登入方式"), Color.BLACK));
		root.addView(Page.button(context, "遊客登入", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onGuest();
			}
		}));
		root.addView(Page.button(context, "Facebook登入", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onFacebook();
			}
		}));
		dialog.setContentView(root);
	}

	void setListener(SwitchListener listener) {
		this.listener = listener;
	}

	void show() {
		dialog.show();
	}

	void hide() {
		dialog.dismiss();
	}

	boolean isShowing() {
		return dialog.isShowing();
	}
}
