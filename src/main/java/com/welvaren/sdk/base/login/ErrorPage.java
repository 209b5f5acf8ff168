package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;

/** Shown during an auto-login: which account is logging in; a tap switches account. */
class ErrorPage {
	final LinearLayout view;
	private final TextView titleView;
	private final TextView contentView;

	ErrorPage(Context context) {
		view = Page.column(context);
		// Clickable, so the whole column takes the tap that switches account.
		view.setClickable(true);
		titleView = Page.text(context, "", Color.BLACK);
		contentView = Page.text(context, "", Color.DKGRAY);
		view.addView(titleView);
		view.addView(contentView);
		view.addView(Page.text(context, StringResources.get("登入中...點擊切換帳號"), Color.GRAY));
	}

	void update(String title, String content) {
		titleView.setText(title);
		contentView.setText(content);
	}

	View getView() {
		return view;
	}

	/**
	 * Both texts are emptied, and the fixed hint line stays.
	 */
	void clear() {
		update("", "");
	}
}
