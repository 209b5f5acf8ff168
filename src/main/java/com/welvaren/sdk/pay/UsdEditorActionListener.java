/*
 * On Send, Done or an Enter key press in amountInput, enforces defaultPrice as the minimum. A
 * blank or smaller entry is replaced by defaultPrice and a localized toast is shown; otherwise the
 * entry stands. The page then converts the amount to gold in USD and highlights it.
 */
package com.welvaren.sdk.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

class UsdEditorActionListener implements TextView.OnEditorActionListener{
	final RechargePage dialog;
	
	UsdEditorActionListener(RechargePage dlg){
		dialog = dlg;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE) ||  (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == 0)) {
			String temp = dialog.amountInput.getText().toString();
			if (!"".equals(temp) && null != temp
					|| temp.length() != 0) {
				try {
					// E.g. with defaultPrice 0.99, an entry of 0.5 is reset to 0.99, while 2 is
					// converted as typed.
					if (Double.parseDouble(temp) < Double
							.parseDouble(dialog.defaultPrice)) {
						Toast.makeText(dialog.context,
								StringResources.get("輸入金額不能小於")
										+ dialog.defaultPrice
										+ "," + StringResources.get("已自動調整"),
								Toast.LENGTH_SHORT).show();
						dialog.amountInput.setText(dialog.defaultPrice);
						dialog.convertAmountToGold(dialog.defaultPrice,
								"USD");
						dialog.highlightSelectedAmount(dialog.defaultPrice);
	
					} else {
						dialog.convertAmountToGold(temp, "USD");
						dialog.highlightSelectedAmount(temp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(dialog.context,
						StringResources.get("輸入金額不能小於")
								+ dialog.defaultPrice
								+ "," + StringResources.get("已自動調整"),
						Toast.LENGTH_SHORT).show();
				dialog.amountInput.setText(dialog.defaultPrice);
				dialog.convertAmountToGold(dialog.defaultPrice,
						"USD");
				dialog.highlightSelectedAmount(dialog.defaultPrice);
			}
		}
		return false;
	}

}
