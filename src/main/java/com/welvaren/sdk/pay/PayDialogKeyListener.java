package com.welvaren.sdk.pay;

import android.content.DialogInterface;
import android.view.KeyEvent;

class PayDialogKeyListener implements DialogInterface.OnKeyListener {
	PayDialogKeyListener(PayDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * Returning false means the back key and every other key keep their default handling; the
	 * dialog is not cancelable, so back does not close it.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// The back key release is not handled here; the event is always passed on
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
		}
		return false;
	}
	
	final PayDialog dialog;
}
