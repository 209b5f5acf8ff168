package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.welvaren.sdk.StringResources;

/** The new-user guide: create an account to keep the game, or skip. */
class GuidePage extends Page {
	private final LinearLayout root;
	/**
	 * Set this before either button can be tapped, because both click handlers call it without a
	 * null check.
	 */
	private PasswordListener listener;

	GuidePage(Context context) {
		root = column(context);
		root.addView(text(context, StringResources.get("建立帳號後，可在其他設備上繼續遊戲"), Color.BLACK));
		root.addView(button(context, "建立帳號", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCreateAccount();
			}
		}));
		root.addView(button(context, "略過", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSkip();
			}
		}));
	}

	@Override
	View getView() {
		return root;
	}

	/**
	 * Both buttons report to this one listener.
	 */
	void setListener(PasswordListener listener) {
		this.listener = listener;
	}
}
