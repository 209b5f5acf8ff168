package com.welvaren.sdk.base.social;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

import org.json.JSONException;

/**
 * Handles groups.isMember. A response of "1" means already a member, so the group is opened and
 * code 1 is reported. Otherwise a join request is sent.
 */
class VKInvite$6 extends VKRequest.VKRequestListener {

	@Override
	public void onComplete(VKResponse vkresponse) {
        try
        {
            if ("1".equals(vkresponse.json.getString("response"))) {
                invite.openVKGroup();
                if (invite.mListener != null)
                    invite.mListener.onCallback(1, "already join", null);
            } else {
                // "not_sure" 0 asks for a definite join.
                VKRequest vkrequest = new VKRequest("groups.join", VKParameters.from("group_id", invite.mGroupId, "not_sure", 0));
                vkrequest.executeWithListener(new VKInvite$6$1(this));
            }
        }
        catch(JSONException jsonexception)
        {
            // A response without a string "response" field is reported as code 2, the same as a
            // request error.
            if (invite.mListener != null)
                invite.mListener.onCallback(2, jsonexception.toString(), null);
        }
	}

	@Override
	public void onError(VKError vkerror) {
		if (invite.mListener != null)
            invite.mListener.onCallback(2, vkerror.toString(), null);
	}
	
	final VKInvite invite;
	
	VKInvite$6(final VKInvite invite) {
		super();
		this.invite = invite;
	}
}
