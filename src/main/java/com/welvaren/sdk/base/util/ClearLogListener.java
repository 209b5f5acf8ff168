/*
 * Clear-button handler of the log dialog: it erases the stored log through LogStore and then
 * closes the dialog.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.LogStore;

final class ClearLogListener implements DialogInterface.OnClickListener {
    final Context context;

    ClearLogListener(Context mContext) {
        context = mContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogStore.clearLog(context);
        dialog.dismiss();
    }
}
