/*
 * Caps text typed into the USD amount field: a value over 100000 loses its last character, and a
 * third decimal digit is deleted so that at most two decimals remain.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

class UsdAmountWatcher implements TextWatcher{
	final RechargePage dialog;
	
	UsdAmountWatcher(RechargePage pg){
		dialog = pg;
	}
	@Override
	public void afterTextChanged(Editable s) {
		String start = s.toString();
		try {
			if (Double.parseDouble(s.toString()) > 100000)
				s.delete(s.toString().length() - 1, s.toString().length());
		} catch (Exception e) {
			e.printStackTrace();
		}

		int pos = start.indexOf(".");
		// E.g. "1.234" has pos 1 and three decimals, so the character at index 4 is deleted,
		// leaving "1.23".
		if (pos > 0 && (start.length() - pos - 1) > 2)
			s.delete(pos + 3, pos + 4);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
