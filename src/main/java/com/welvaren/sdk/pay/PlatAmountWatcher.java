/*
 * Limits text typed into a platform-amount field: after each change it drops the last character
 * when the value exceeds 100000, and it deletes a third digit after the decimal point so that at
 * most two decimals remain.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

class PlatAmountWatcher implements TextWatcher{
	final RechargePage dialog;
	
	PlatAmountWatcher(RechargePage pg){
		dialog = pg;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		String start = s.toString();
		// Text that is not a number, such as an empty field, is logged here, and the decimal check
		// still runs.
		try {
			if (Double.parseDouble(s.toString()) > 100000)
				s.delete(s.toString().length() - 1, s.toString().length());
		} catch (Exception e) {
			e.printStackTrace();
		}

		int pos = start.indexOf(".");
		if (pos > 0 && (start.length() - pos - 1) > 2)
			s.delete(pos + 3, pos + 4);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
