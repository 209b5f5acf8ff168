package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.sdk.StringResources;

/**
 * The exit confirmation: confirming tells the listener, which leaves the game.
 */
class LogoutHelper {
	/**
	 * Set by init; logout shows its dialog on the activity it is given instead.
	 */
	static Context context;

	static void init(Context ctx) {
		context = ctx;
	}

	static void logout(Activity activity, final WelvarenLogoutListener listener) {
		// A null listener is allowed; confirming then only closes the dialog. Cancel just closes
		// it, and the listener hears nothing.
		new AlertDialog.Builder(activity).setTitle(StringResources.get("提示"))
				.setMessage(StringResources.get("確定要退出遊戲嗎？"))
				.setPositiveButton(StringResources.get("確定"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (listener != null) {
							listener.onLogout();
						}
					}
				}).setNegativeButton(StringResources.get("取消"), null).show();
	}
}
