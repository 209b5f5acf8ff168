package com.welvaren.sdk.base.social;

import android.content.Context;
import android.widget.Toast;

import com.welvaren.net.SsjjHaiWaiListener;
import com.vk.sdk.api.VKError;
import com.vk.sdk.dialogs.VKShareDialog;

/**
 * Maps VK share dialog results to the listener: 0 complete, 1 error, 2 cancel. Cancel and error
 * log the same status.
 */
class VKShare$2 implements VKShareDialog.VKShareDialogListener {
	
	final VKShare share;
	
	final Context context;
	final SsjjHaiWaiListener listener;
	
	public void onVkShareCancel()
    {
        if (listener != null)
            listener.onCallback(2, null, null);
        Toast.makeText(context, "user cancel", 0).show();
        // Logging uses share.activity rather than the dialog context.
        FBLog.getInstance().sendSocialLog(share.activity, "social_share", "3", "2", "1", "0", "2");
    }

    public void onVkShareComplete(int i)
    {
        if (listener != null)
            listener.onCallback(0, null, null);
        FBLog.getInstance().sendSocialLog(share.activity, "social_share", "3", "2", "1", "0", "1");
    }

    public void onVkShareError(VKError vkerror)
    {
        if (listener != null)
            listener.onCallback(1, null, null);
        Toast.makeText(context, (new StringBuilder("error\uFF1A")).append(vkerror.toString()).toString(), 0).show();
        FBLog.getInstance().sendSocialLog(share.activity, "social_share", "3", "2", "1", "0", "2");
    }
	
	VKShare$2(final VKShare share, final SsjjHaiWaiListener p0, final Context p1) {
		this.share = share;
		this.listener = p0;
		this.context = p1;
	}
}
