package com.welvaren.sdk.base.account;

import android.content.DialogInterface;

/** "Cancel" in the confirmation: nothing is deleted. */
class CancelListener implements DialogInterface.OnClickListener {
	final AccountListController controller;

	CancelListener(AccountListController controller) {
		this.controller = controller;
	}

	/**
	 * Only closes the dialog, so the saved accounts are left exactly as they are.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
