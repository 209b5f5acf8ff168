/*
 * Forwards the Dialog's dismissal to PayDialog.notifyDismiss, which calls the listener set through
 * setOnDismissListener.
 */
package com.welvaren.sdk.pay;

import android.content.DialogInterface;

class PayDialogDismissListener implements DialogInterface.OnDismissListener {
	PayDialogDismissListener(PayDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		this.dialog.notifyDismiss();
	}
	
	final PayDialog dialog;
}
