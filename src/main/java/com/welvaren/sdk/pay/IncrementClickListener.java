/*
 * Click handler that lowers the amount in amountInput by 0.01, never below defaultPrice, then
 * refreshes the USD gold conversion and the highlighted amount. It greys out and disables
 * rightButton when the starting value is at or under defaultPrice, and re-enables it otherwise.
 */
package com.welvaren.sdk.pay;

import android.graphics.Color;
import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.SystemUtils;

class IncrementClickListener implements View.OnClickListener{
	final RechargePage dialog;
	final LongClickButton rightButton;
	
	IncrementClickListener(RechargePage pg,LongClickButton btn){
		dialog = pg;
		rightButton = btn;
	}
	
	@Override
	public void onClick(View v) {
		String temp = "";
		if ("".equals(dialog.amountInput.getText().toString())) {
			temp = dialog.defaultPrice;
		} else if (Double.parseDouble(dialog.amountInput
				.getText().toString()) <= Double
				.parseDouble(dialog.defaultPrice)) {

			temp = dialog.defaultPrice;
			rightButton.setTextColor(Color.GRAY);
			rightButton.setEnabled(false);

		} else {
			rightButton.setTextColor(0xFF3B579D);
			rightButton.setEnabled(true);
			temp = String.valueOf(Double
					.parseDouble(dialog.amountInput.getText()
							.toString()));
		}
		String temp2 = String.valueOf(SystemUtils.subtractPrecise(
				temp, "0.01"));
		// E.g. with defaultPrice 0.99 and input 0.99, temp is 0.99 and the difference 0.98 falls
		// below it, so the field is reset to 0.99 instead.
		if (Double.parseDouble(temp2) >= Double
				.parseDouble(dialog.defaultPrice)) {
			dialog.amountInput.setText(temp2);
			dialog.convertAmountToGold(dialog.amountInput.getText()
					.toString(), "USD");
			dialog.highlightSelectedAmount(temp2);
		} else {
			dialog.amountInput.setText(dialog.defaultPrice);
			dialog.convertAmountToGold(dialog.defaultPrice, "USD");
			dialog.highlightSelectedAmount(dialog.defaultPrice);
		}
	}

}
