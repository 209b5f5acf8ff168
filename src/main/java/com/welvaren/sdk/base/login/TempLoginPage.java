package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.welvaren.sdk.StringResources;

/** Outside dialog mode, the login choice in its own window: play as a guest, or with Facebook. */
class TempLoginPage {
	private final Dialog dialog;
	private SwitchListener listener;

	/**
	 * Each tap reads listener at that moment, so setListener must be called before the dialog is
	 * shown.
	 */
	TempLoginPage(Context context) {
		dialog = Page.window(context, Page.text(context, StringResources.get("選擇登入方式"), Color.BLACK),
				Page.button(context, "遊客登入", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onGuest();
					}
				}), Page.button(context, "Facebook登入", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onFacebook();
					}
				}));
	}

	void setListener(SwitchListener listener) {
		this.listener = listener;
	}

	void show() {
		dialog.show();
	}

	/**
	 * A dismissed dialog can be shown again by show.
	 */
	void hide() {
		dialog.dismiss();
	}

	boolean isShowing() {
		return dialog.isShowing();
	}
}
