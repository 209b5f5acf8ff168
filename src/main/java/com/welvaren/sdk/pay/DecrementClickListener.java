/*
 * Click handler that adds 0.01 to the amount in the page's amountInput, starting from defaultPrice
 * when the field is empty or below it. It then asks the page to convert the new amount to gold in
 * USD and to highlight the matching amount.
 */
package com.welvaren.sdk.pay;

import android.view.View;

import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.SystemUtils;

class DecrementClickListener implements View.OnClickListener{
	final RechargePage dialog;
	final LongClickButton leftButton;
	
	DecrementClickListener(RechargePage pg,LongClickButton btn){
		dialog = pg;
		leftButton = btn;
	}
	
	@Override
	public void onClick(View v) {
		String temp = "";
		if ("".equals(dialog.amountInput.getText().toString())) {// 輸入框為空
			// E.g. an empty field with defaultPrice 0.99 becomes 0.99 plus 0.01.
			temp = dialog.defaultPrice;
		} else if (Double.parseDouble(dialog.amountInput.getText()
				.toString()) < Double.parseDouble(dialog.defaultPrice)) {// 輸入數值小於預設金額
			temp = dialog.defaultPrice;
		} else {
			// Only the in-range branch recolours and re-enables leftButton; the other branches
			// leave its state as it was.
			leftButton.setTextColor(0xFF3B579D);
			leftButton.setEnabled(true);
			temp = String.valueOf(Double.parseDouble(dialog.amountInput
					.getText().toString()));
		}

		dialog.amountInput.setText(String.valueOf(SystemUtils.addPrecise(temp,
					"0.01")));
		dialog.convertAmountToGold(dialog.amountInput.getText().toString(),
					"USD");
		dialog.highlightSelectedAmount(dialog.amountInput.getText().toString());
	}

}
