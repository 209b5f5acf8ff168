package com.welvaren.sdk.base.social;

import com.welvaren.net.SsjjHaiWaiParams;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the users.get response for getVKUserInfo and reports to VKInvite.mListener: 0 for
 * success, 1 for failure.
 */
class VKInvite$1 extends VKRequest.VKRequestListener {
    
	final VKInvite invite;
    final SsjjHaiWaiParams ret;
    
    public void attemptFailed(VKRequest vkrequest, int j, int k)
    {
        if (invite.mListener != null)
            (invite.mListener).onCallback(1, "failed", null);
    }

    public void onComplete(VKResponse vkresponse)
    {
        VKApiUser vkapiuser;
        JSONObject jsonobj;
        JSONArray jsonarr;
        int len;
        int i;
        jsonobj = null;
        
        try
        {
            jsonarr = vkresponse.json.getJSONArray("response");

            i = 0;
            
            len = jsonarr.length();

            // Each loop pass replaces jsonobj, so with several ids only the last user is reported.
            while(i < len) {
            	vkapiuser = new VKApiUser(jsonarr.getJSONObject(i));
                jsonobj = new JSONObject();
                jsonobj.put("id", vkapiuser.id);
                jsonobj.put("name", vkapiuser.first_name + " " + vkapiuser.last_name);
                jsonobj.put("photo", vkapiuser.photo_100);
                i++;
            }
            // An empty response array leaves jsonobj null. The toString call then throws, and the
            // catch reports code 1.
            if (invite.mListener != null) {
            	ret.add("userInfo", jsonobj.toString());
                invite.mListener.onCallback(0, "success", ret);
            }
        }
        catch(Exception exception)
        {
            if (invite.mListener != null)
                invite.mListener.onCallback(1, exception.toString(), null);
        }
    }

    public void onError(VKError vkerror)
    {
        if (invite.mListener != null)
            (invite.mListener).onCallback(1, vkerror.toString(), null);
    }
	
	
	VKInvite$1(final VKInvite invite, final SsjjHaiWaiParams p0) {
		super();
		this.invite = invite;
		this.ret = p0;
	}
}
