/*
 * Repeat handler for a held button: each onRepeat adds 0.01 to amountInput, first raising a blank
 * or below-defaultPrice value to defaultPrice, then refreshes the USD gold conversion and the
 * highlighted amount.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.RepeatListener;
import com.welvaren.sdk.base.util.SystemUtils;

class DecrementListener implements RepeatListener{
	final RechargePage dialog;
	
	DecrementListener(RechargePage pg){
		dialog = pg;
	}

	@Override
	public void onRepeat() {
		String str;
		if ("".equals(dialog.amountInput.getText().toString())) {
			str = dialog.defaultPrice;
		} else if (Double.parseDouble(dialog.amountInput
				.getText().toString()) < Double
				.parseDouble(dialog.defaultPrice)) {
			str = dialog.defaultPrice;
		} else {
			// Parsing and reformatting normalizes the text before the addition, e.g. "5" becomes
			// "5.0".
			str = String.valueOf(Double
					.parseDouble(dialog.amountInput.getText()
							.toString()));
		}
		dialog.amountInput.setText(String.valueOf(SystemUtils
				.addPrecise(str, "0.01")));

		dialog.convertAmountToGold(dialog.amountInput.getText()
				.toString(), "USD");
		dialog.highlightSelectedAmount(dialog.amountInput.getText().toString());
	}
}
