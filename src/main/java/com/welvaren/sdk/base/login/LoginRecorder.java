package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

/** Remembers the game accounts signed in on this device. */
class LoginRecorder {
	private final SharedPreferences prefs;

	LoginRecorder(Context context) {
		prefs = context.getSharedPreferences("login_recorder", Context.MODE_PRIVATE);
	}

	void record(String username) {
		// Keyed by username, so a second sign-in overwrites the time and adds no entry. commit
		// writes before returning.
		prefs.edit().putLong(username, System.currentTimeMillis()).commit();
	}

	void clear() {
		prefs.edit().clear().commit();
	}
}
