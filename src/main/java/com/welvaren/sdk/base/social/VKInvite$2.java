package com.welvaren.sdk.base.social;

import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles apps.getFriendsList for installed friends, giving VKInvite.mCallback a JSON array of id,
 * name and photo.
 */
class VKInvite$2 extends VKRequest.VKRequestListener {
	
	final VKInvite invite;
	
    public void attemptFailed(VKRequest vkrequest, int j, int k)
    {
        if (invite.mCallback != null)
            invite.mCallback.onFail("attemptFailed");
    }

    public void onComplete(VKResponse vkresponse)
    {
        VKApiUser vkapiuser;
        JSONObject jsonobj;
        JSONArray jsonarr;
        JSONArray items;
        int len;
        int i;
        
        try
        {
            jsonarr = new JSONArray();
            
            // The response is an object whose "items" array holds user objects, because extended=1
            // was requested.
            items = vkresponse.json.getJSONObject("response").getJSONArray("items");
            
            i = 0;
            
            len = items.length();
            
            while(i < len) {
            	
            	vkapiuser = new VKApiUser(items.getJSONObject(i));
                
                jsonobj = new JSONObject();
                
                jsonobj.put("id", vkapiuser.id);
                jsonobj.put("name", vkapiuser.first_name + " " + vkapiuser.last_name);
                // The photo is written under both "photot" and "photo", so readers of either key
                // keep working.
                jsonobj.put("photot", vkapiuser.photo_100);
                jsonobj.put("photo", vkapiuser.photo_100);
                
                jsonarr.put(jsonobj);
                
                i++;
            }
            // An empty items list still succeeds, with an empty array.
            if (invite.mCallback != null)
                invite.mCallback.onGetFriendsSuccess(jsonarr);
        }
        catch(Exception exception)
        {
            if (invite.mCallback != null)
                invite.mCallback.onFail(exception.toString());
        }
    }

    public void onError(VKError vkerror)
    {
        if (invite.mCallback != null)
            invite.mCallback.onFail(vkerror.toString());
    }
	
	
	VKInvite$2(final VKInvite invite) {
		super();
		this.invite = invite;
	}
}
