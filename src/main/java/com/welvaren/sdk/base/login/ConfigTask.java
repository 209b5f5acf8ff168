package com.welvaren.sdk.base.login;

import android.content.Context;
import android.os.AsyncTask;

import com.welvaren.sdk.base.data.DeviceInfo;

/**
 * After a login with a real (not guest) account, remembers that this device has one, so guests
 * are no longer shown the bind guide.
 */
class ConfigTask extends AsyncTask<String, Void, Void> {

	@Override
	protected Void doInBackground(String... params) {
		Context context = LoginManager.context;
		// The flag is written only when a context is set and the current account is not temporary.
		// Guests and an unset context change nothing.
		if (context != null && !LoginManager.getInstance().getCurrentAccount().isTempAccount()) {
			context.getSharedPreferences(DeviceInfo.USER_ACCOUNTS_KEY, 0).edit()
					.putBoolean(DeviceInfo.USER_ACCOUNTS_KEY, true).commit();
			DeviceInfo.sdkReady = true;
		}
		return null;
	}
}
