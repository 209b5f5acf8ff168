package com.facebook;

import android.content.Intent;

/**
 * Part of the Facebook SDK stand-in (see FacebookStandIn). The stand-in's sign-in and dialogs
 * answer their callbacks directly, so no activity result is ever theirs.
 */
public interface CallbackManager {

	boolean onActivityResult(int requestCode, int resultCode, Intent data);

	class Factory {
		public static CallbackManager create() {
			return new CallbackManager() {
				@Override
				public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
					return false;
				}
			};
		}
	}
}
