/*
 * When the user presses Send, Done or Enter on the points amount field, checks the entry against
 * RechargeManager.minAmount. An empty or smaller value is replaced by minAmount and a toast is
 * shown; otherwise the entry is kept. In both cases the page converts the amount to gold in
 * PLAT_MONEY and highlights it.
 */
package com.welvaren.sdk.pay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class PlatEditorActionListener implements TextView.OnEditorActionListener{
	final RechargePage dialog;
	
	PlatEditorActionListener(RechargePage dlg){
		dialog = dlg;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		// getAction() == 0 is KeyEvent.ACTION_DOWN, so a hardware Enter fires on the key press and
		// not again on release.
		if ((actionId == EditorInfo.IME_ACTION_SEND) || (actionId == EditorInfo.IME_ACTION_DONE) 
				||  (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == 0)) {
			String temp = dialog.pointsAmountInput.getText().toString();
			if (!"".equals(temp) && null != temp
					|| temp.length() != 0) {
				try {
					if (Double.parseDouble(temp) < Double
							.parseDouble(RechargeManager.minAmount)) {
						Toast.makeText(dialog.context,
								"輸入金額不能小於"
										+ RechargeManager.minAmount
										+ "，已自動調整",
								Toast.LENGTH_SHORT).show();
						dialog.pointsAmountInput.setText(RechargeManager.minAmount);
						dialog.convertAmountToGold(RechargeManager.minAmount,
								"PLAT_MONEY");
						dialog.highlightSelectedAmount(RechargeManager.minAmount);
					} else {
						dialog.convertAmountToGold(temp, "PLAT_MONEY");
						dialog.highlightSelectedAmount(temp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(dialog.context,
						"輸入金額不能小於"
								+ RechargeManager.minAmount
								+ "，已自動調整", Toast.LENGTH_SHORT).show();
				dialog.pointsAmountInput.setText(RechargeManager.minAmount);
				dialog.convertAmountToGold(RechargeManager.minAmount,
						"PLAT_MONEY");
				dialog.highlightSelectedAmount(RechargeManager.minAmount);
			}
		}
		// Returning false leaves the event unconsumed, so the default editor action still runs.
		return false;                                
	}

}
