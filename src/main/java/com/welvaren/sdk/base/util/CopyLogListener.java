/*
 * Copy-button handler of the log dialog: it puts the text fixed at construction on the system
 * clipboard, shows a confirmation toast and closes the dialog.
 */
package com.welvaren.sdk.base.util;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

final class CopyLogListener implements DialogInterface.OnClickListener {

    final Context context;
    final String logText;

    CopyLogListener(Context mContext, String text) {
        context = mContext;
        logText = text;
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(logText);
            Toast.makeText(context, StringResources.get("已經複製到剪貼板"), Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
