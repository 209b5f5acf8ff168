package com.welvaren.sdk.base.social;

import com.welvaren.social.WelvarenSocialCallback;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Result of the apps.sendRequest request. It only forwards success or failure to the callback,
 * with no logging.
 */
class VKInvite$5 extends VKRequest.VKRequestListener {
    public void onComplete(VKResponse vkresponse)
    {
        if (callback != null)
            callback.onSuccess();
    }

    public void onError(VKError vkerror)
    {
        if (callback != null)
            callback.onFail(vkerror.toString());
    }
	
	final VKInvite invite;
	final WelvarenSocialCallback callback;
	
	VKInvite$5(final VKInvite invite, final WelvarenSocialCallback p0) {
		super();
		this.invite = invite;
		this.callback = p0;
	}
}
