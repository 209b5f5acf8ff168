package com.welvaren.sdk.base.login;

import android.os.AsyncTask;

/** Reads the saved accounts off the main thread before the first login. */
class PrepareTask extends AsyncTask<String, Void, Void> {
	final LoginManager manager;

	PrepareTask(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Only the loading matters here; the return value is dropped.
		manager.getCachedAccounts();
		return null;
	}
}
