package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;

/**
 * The current account with "enter the game" and "switch account" (rootView), and, for a guest
 * (type 2) or the bind flow (type 8), the buttons that bind it to a social account.
 */
class QuickLoginPage extends Page {
	/**
	 * Set before setViewType, which copies it into the name text.
	 */
	String accountName = "";
	/**
	 * Kept apart from the bind panel, which setViewType shows or hides on its own.
	 */
	final LinearLayout rootView;
	private final LinearLayout page;
	private final View scroller;
	private final LinearLayout bindPanel;
	private final TextView nameView;
	/**
	 * Must be set before the page is shown, because every button calls it.
	 */
	private QuickLoginListener listener;

	QuickLoginPage(Context context) {
		page = column(context);
		scroller = scrolling(page);
		rootView = column(context);
		nameView = text(context, "", Color.BLACK);
		rootView.addView(nameView);
		rootView.addView(button(context, "進入遊戲", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onContinue();
			}
		}));
		rootView.addView(button(context, "切換帳號", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onSwitchAccount();
			}
		}));
		bindPanel = column(context);
		bindPanel.addView(text(context, StringResources.get("綁定帳號，保護您的遊戲進度"), Color.DKGRAY));
		bindPanel.addView(bindButton(context, "綁定Facebook", LoginPage.ACTION_FACEBOOK));
		bindPanel.addView(bindButton(context, "綁定Google", LoginPage.ACTION_GOOGLE));
		bindPanel.addView(bindButton(context, "綁定VK", LoginPage.ACTION_VK));
		page.addView(rootView);
		page.addView(bindPanel);
	}

	private View bindButton(Context context, String label, final int provider) {
		return button(context, label, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onBind(provider);
			}
		});
	}

	@Override
	View getView() {
		return scroller;
	}

	void setListener(QuickLoginListener listener) {
		this.listener = listener;
	}

	void setViewType(int viewType) {
		// accountName is read at this call, so a later change to it shows only after the next
		// call.
		nameView.setText(StringResources.get("目前帳號：") + accountName);
		// Any type other than 2 or 8 hides the bind panel.
		bindPanel.setVisibility(viewType == 2 || viewType == 8 ? View.VISIBLE : View.GONE);
	}
}
