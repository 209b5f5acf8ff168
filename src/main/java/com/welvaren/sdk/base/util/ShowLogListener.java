/*
 * "More" button handler of showAlert: it reads the log from LogStore at click time and opens the
 * log dialog with it, so entries written after the alert appeared are included.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.DialogInterface;

import com.welvaren.sdk.LogStore;

final class ShowLogListener implements DialogInterface.OnClickListener {

    final Context context;

    ShowLogListener(Context mContext) {
        context = mContext;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String logText = LogStore.getLog(context);
        DialogUtils.showLogDialog(context, logText);
    }
}
