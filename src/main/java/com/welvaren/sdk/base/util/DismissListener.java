/*
 * Button handler that only dismisses its dialog; showAlert uses it for the OK button.
 */
package com.welvaren.sdk.base.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
