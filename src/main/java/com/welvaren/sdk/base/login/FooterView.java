package com.welvaren.sdk.base.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welvaren.sdk.WelvarenSDK;

/** The SDK's version, at the foot of the loading overlay. */
class FooterView {
	private final TextView view;

	FooterView(Context context) {
		view = Page.text(context, "v" + WelvarenSDK.SDK_VERSION, 0xFFCCCCCC);
		// The text spans the overlay's full width at its bottom edge, as tall as its text.
		view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
	}

	View getView() {
		return view;
	}
}
