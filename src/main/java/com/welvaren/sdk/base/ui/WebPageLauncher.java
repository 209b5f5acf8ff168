package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Opens a web page inside the SDK, under a title (see PayResultDialog).
 */
public class WebPageLauncher {

	public static void open(Context context, String url, String title, DialogInterface.OnDismissListener onClose) {
		// Null postData makes the page load with GET. The log tag is "web".
		new PayResultDialog(context, url, null, onClose).show("web", title);
	}
}
