/*
 * Builds one payment channel button for the recharge page: a non-null cid becomes a Button sized
 * from the page's labelHeight, given the unselected background, and wired to the page's shared
 * payClickListener.
 */
package com.welvaren.sdk.pay;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.ui.DrawableLoader;

class ChannelButton {
	public Button button;
	final RechargePage dialog;
	
	public ChannelButton(RechargePage page, Context context, String cid) {
		dialog = page;
		createButton(context, cid);
	}

	private void createButton(Context context, String cid) {
		// A null cid leaves button null, so anyone reading button must handle null.
		if (cid != null) {
			Button payButton = new Button(context);
			payButton.setLayoutParams(new LinearLayout.LayoutParams(
					DrawableLoader.dp(dialog.labelHeight),
					DrawableLoader.dp(40.0F)));
			payButton.setBackgroundDrawable(DrawableLoader
					.loadDrawable("btnNoSelect.png"));
			payButton.setText(cid);
			payButton.setTextColor(0xFF6C7A97);
			payButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					DrawableLoader.dp(20.0F));
			payButton.setOnClickListener(dialog.payClickListener);
			button = payButton;
		}
	}
}
