/*
 * Shows toasts and alert dialogs. showAlert's "more" button opens the log dialog through
 * ShowLogListener. That dialog's buttons copy the log (CopyLogListener) or clear it
 * (ClearLogListener).
 */
package com.welvaren.sdk.base.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.welvaren.sdk.StringResources;

public class DialogUtils {

    private static int flags = 16777217;
    private static Toast toast = null;
    /**
     * Remembers which context built the cached toast. A different context, compared by identity,
     * discards it so a new Toast is made for that context.
     */
    private static Context toastContext = null;

    public static void showToast(Context context, String text) {
        if (toastContext != context) {
            toastContext = context;
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Duration and text are reset on every call because a reused toast would otherwise keep
        // the previous message.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(text);
        toast.show();
    }

    public static void showAlert(Context context, String title, String text) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (StringUtil.isNotEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(text);
        builder.setNegativeButton(StringResources.get("確定"), new DismissListener());
        builder.setPositiveButton(StringResources.get("更多"), new ShowLogListener(context));
        builder.show();
    }

    /**
     * The log sits in an editable field, but the copy button uses the original logText, so edits
     * made in the dialog are never copied.
     */
    static void showLogDialog(Context context, String logText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        EditText dialogView = new EditText(context);
        dialogView.setText(logText);
        builder.setView(dialogView);
        builder.setTitle(StringResources.get("儲值LOG"));
        builder.setPositiveButton(StringResources.get("複製"), new CopyLogListener(context, logText));
        builder.setNegativeButton(StringResources.get("清除"), new ClearLogListener(context));
        builder.show();
    }
}
