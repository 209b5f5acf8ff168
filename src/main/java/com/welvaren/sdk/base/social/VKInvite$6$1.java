package com.welvaren.sdk.base.social;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Result of groups.join. Code 0 means joined, code 2 means the join failed.
 */
class VKInvite$6$1 extends VKRequest.VKRequestListener {
    public void onComplete(VKResponse vkresponse)
    {
        if (parent.invite.mListener != null)
            parent.invite.mListener.onCallback(0, "success", null);
    }

    public void onError(VKError vkerror)
    {
        if (parent.invite.mListener != null)
            parent.invite.mListener.onCallback(2, vkerror.toString(), null);
    }
	
	final VKInvite$6 parent;
	
	VKInvite$6$1(VKInvite$6 x0) {
		super();
		this.parent = x0;
	}
}
