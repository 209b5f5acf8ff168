/*
 * Repeat handler for a held button that steps amountInput down by 0.01 on each onRepeat. It starts
 * from defaultPrice when the field is blank or below it and resets to defaultPrice when a step
 * would go under it. It then refreshes the USD gold conversion and the highlight.
 */
package com.welvaren.sdk.pay;

import com.welvaren.sdk.base.ui.RepeatListener;
import com.welvaren.sdk.base.util.SystemUtils;

class IncrementListener implements RepeatListener{
	final RechargePage dialog;
	
	IncrementListener(RechargePage pg){
		dialog = pg;
		
	}
	
	@Override
	public void onRepeat() {
		// Unlike the click handler, this never changes any button's enabled state.
		String str = "".equals(dialog.amountInput.getText().toString()) ? dialog.defaultPrice
				: (Double.parseDouble(dialog.amountInput.getText()
						.toString()) < Double
						.parseDouble(dialog.defaultPrice)) ? dialog.defaultPrice
						: String.valueOf(Double.parseDouble(dialog.amountInput
								.getText().toString()));
		String temp2 = String.valueOf(SystemUtils.subtractPrecise(str,
				"0.01"));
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
