/*
 * Closes the pay dialog with cancel() when the page's game-return button is clicked.
 */
package com.welvaren.sdk.pay;

import android.view.View;

class PayDialogCancelListener implements View.OnClickListener {
	
	PayDialogCancelListener(PayDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		this.dialog.dialog.cancel();
	}
	
	final PayDialog dialog;
}
