package com.welvaren.sdk.base.account;

import android.content.DialogInterface;

import com.welvaren.sdk.base.data.AccountRecord;

/** "Delete" in the confirmation: the saved account goes. */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final AccountListController controller;
	final AccountRecord record;

	DeleteConfirmListener(AccountListController controller, AccountRecord record) {
		this.controller = controller;
		this.record = record;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The callback receives the row's user name (tu) and user id (ta), and the dialog closes
		// after it returns.
		controller.sdkCallback.onDeleteAccount(record.tu, record.ta);
		dialog.dismiss();
	}
}
