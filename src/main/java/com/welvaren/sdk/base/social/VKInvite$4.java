package com.welvaren.sdk.base.social;

import android.content.Context;

import com.welvaren.social.WelvarenSocialCallback;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Result of the apps.sendRequest invite. The caller is notified first, then the outcome is logged:
 * final value 1 for success, 2 for error.
 */
class VKInvite$4 extends VKRequest.VKRequestListener {
    public void onComplete(VKResponse vkresponse)
    {
        if (callback != null)
            callback.onSuccess();
        FBLog.getInstance().sendSocialLog(context, "social_share", "3", "1", "1", "1", "1");
    }

    public void onError(VKError vkerror)
    {
        if (callback != null)
            callback.onFail(vkerror.toString());
        FBLog.getInstance().sendSocialLog(context, "social_share", "3", "1", "1", "0", "2");
    }

	final VKInvite invite;
    final WelvarenSocialCallback callback;
	final Context context;
	
	VKInvite$4(final VKInvite invite, final WelvarenSocialCallback p0, final Context p1) {
		super();
		this.invite = invite;
		this.callback = p0;
		this.context = p1;
	}
}
