package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * The SDK's full-screen dialog: no title, transparent, for content built in code.
 */
public class DialogHelper {

	public static Dialog createDialog(Context context) {
		// The translucent no-title theme removes the title bar. A transparent background and a
		// MATCH_PARENT layout then let the content view cover the whole window.
		Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		return dialog;
	}
}
