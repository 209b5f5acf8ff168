/*
 * Hides the tip view in the pay-way row whenever the amount text changes. All three TextWatcher
 * callbacks do the same thing, and the watcher keeps its owning RechargePage so it can reach that
 * view.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class AmountTextWatcher implements TextWatcher {
	
	AmountTextWatcher(RechargePage payView) {
		this.payView = payView;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		payView.wayRow.tipView.setVisibility(View.GONE);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		payView.wayRow.tipView.setVisibility(View.GONE);
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		payView.wayRow.tipView.setVisibility(View.GONE);
	}
	
	final RechargePage payView;
}
