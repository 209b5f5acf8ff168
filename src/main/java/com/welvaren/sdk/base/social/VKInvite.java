/*
 * Wraps VK API calls for a game's social features: listing friends who have or have not installed
 * the app, fetching a user's profile, sending app requests and invites, and joining a community.
 * One lazily created shared instance holds the caller's activity, listener, callback and group
 * details between calls, so each new call replaces what the previous one stored. Calls that need
 * an access token either set a flag on VKLoginManager and start VK login, or, when a token already
 * exists, go straight to the matching AfterLogin or startJoin step. Each request reports through a
 * static nested listener that reads the shared fields back from the instance and turns VK's JSON
 * into callback results.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.VKLoginManager;
import com.welvaren.sdk.base.ui.WebPageLauncher;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;
import com.vk.sdk.api.model.VKApiUser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * VK invite
 */
public class VKInvite {
	
	/**
	 * Assigned only inside the double-checked block of getInstance; the second null check under
	 * the lock stops two threads from each creating an instance.
	 */
	private static VKInvite mVKInvite = null;
	private Activity mActivity;
	private String mUserId;
	/**
	 * Shared by getVKUserInfo and joinGroup, so starting one of them replaces the listener that a
	 * pending response of the other will notify.
	 */
	SsjjHaiWaiListener mListener;
	private String mGroupLink;
	/**
	 * Receives both installed and uninstalled friend lists; a second friends call made before the
	 * first response arrives sends the first result to the newer callback.
	 */
	WelvarenVKGetFriendsCallback mCallback;
	/**
	 * Community id as given to joinGroup; openVKGroup negates it when building the app URI.
	 */
	Integer mGroupId;
	
	public static VKInvite getInstance(){
		if (mVKInvite == null) {
			synchronized (VKInvite.class) {
				if (mVKInvite == null) {
					mVKInvite = new VKInvite();
				}
			}
		}
		return mVKInvite;
	}
	
	/**
	 * open VK group, in the VK app if installed, otherwise in a web page
	 */
	final void openVKGroup() {
		// Reads mActivity and mGroupLink stored by joinGroup, so it only works after joinGroup has
		// run.
		PackageInfo info = null;
		try {
			// Throws NameNotFoundException when the VK app is absent; the empty catch leaves info
			// null, which selects the web page branch.
			info = mActivity.getPackageManager().getPackageInfo("com.vkontakte.android", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (info == null) {
			WebPageLauncher.open(mActivity, mGroupLink, "BK", null);
		}else{
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("vkontakte://profile/%d", -mGroupId)));
				mActivity.startActivity(intent);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * get VK friends which already installed the game
	 */
	public void getFriendsInstall(Activity activity, WelvarenVKGetFriendsCallback welvarenGetFriendsCallback){
		// A null activity returns without calling the callback at all.
		if (activity == null) return;
		mCallback = welvarenGetFriendsCallback;
		// Without a token only the flags are set and login begins; the list is fetched here only
		// when a token already exists.
		if (VKSdk.getAccessToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			VKLoginManager.loginForInstalledFriends = true;
			VKLoginManager.getInstance().login(activity);
		}else{
			getFriendsInstallAfterLogin();
		}
	}
	
	/**
	 * call this method after successfully login.
	 * callback params : friends id, name and photo.
	 */
	public void getFriendsInstallAfterLogin(){
		// Differs from getFriendsUnInstallAfterLogin only in type request versus invite; up to
		// 1000 friends are asked for, each with the photo_100 field that the listener copies out.
		VKRequest request = new VKRequest( 
                "apps.getFriendsList", 
                VKParameters.from( 
                                "extended", 1,
                                "type", "request", 
                                VKApiConst.COUNT, "1000",
                                VKApiConst.FIELDS, "photo_100"));
                request.executeWithListener(new InstalledFriendsListener(this));
	}
	
	/**
	 * get VK friends which not installed the game yet.
	 */
	public void getFriendsUnInstall(Activity activity, WelvarenVKGetFriendsCallback welvarenGetFriendsCallback){
		// Same login-or-fetch pattern as getFriendsInstall, but with loginForUninstalledFriends
		// set.
		if (activity == null) return;
		mCallback = welvarenGetFriendsCallback;
		if (VKSdk.getAccessToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			VKLoginManager.loginForUninstalledFriends = true;
			VKLoginManager.getInstance().login(activity);
		}else{
			getFriendsUnInstallAfterLogin();
		}
	}
	
	/**
	 * call this method after successfully login.
	 * callback params : unInstall friends id, name and photo.
	 */
	public void getFriendsUnInstallAfterLogin(){
		VKRequest request = new VKRequest( 
                "apps.getFriendsList", 
                VKParameters.from( 
                                "extended", 1,
                                "type", "invite", 
                                VKApiConst.COUNT, "1000",
                                VKApiConst.FIELDS, "photo_100"));
                request.executeWithListener(new UninstalledFriendsListener(this));
	}
	
	/**
	 * get the specify users info by user id
	 * 
	 * @param uid user id
	 */
	public void getVKUserInfo(Activity activity, String uid, SsjjHaiWaiListener listener){
		if (activity == null) return;
		// The uid is kept in mUserId because getVKUserInfoAfterLogin takes no parameters and reads
		// it from there.
		mUserId = uid;
		mListener = listener;
		if (VKSdk.getAccessToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			VKLoginManager.loginForUserInfo = true;
			VKLoginManager.getInstance().login(activity);
		}else{
			getVKUserInfoAfterLogin();
		}
	}
	
	/**
	 * call this method after successfully login.
	 */
	public void getVKUserInfoAfterLogin(){
		// The result holder is filled by UserInfoListener when the response arrives.
		final SsjjHaiWaiParams ret = new SsjjHaiWaiParams();
		// user_ids takes the stored mUserId; photo_100 is requested so UserInfoListener can fill
		// the photo key.
		VKRequest request = new VKRequest( 
                "users.get", 
                VKParameters.from( 
                		"user_ids", mUserId, 
                		VKApiConst.FIELDS, "photo_100")); 
                request.executeWithListener(new UserInfoListener(this, ret)); 
	}
	
	/**
	 * use to request your VK game friends playing
	 */
	public void request(Context context, Integer friendsId, WelvarenSocialCallback callback){
		// A null id fails at once; no token check is made here before the request is sent.
		if (friendsId == null) {
			if (callback != null) {
				callback.onFail("friendsId is null");
			}
			return;
		}
		VKRequest request = new VKRequest( 
                "apps.sendRequest", 
                VKParameters.from( 
                		"user_id", friendsId, 
                		"type", "request")); 
                request.executeWithListener(new AppRequestListener(this, callback)); 
	}
	
	/**
	 * use to invite install game to your VK friends
	 */
	public void invite(final Context context, Integer friendsId, final WelvarenSocialCallback callback){
		// The log is sent before the null check, so it is recorded even when the invite fails at
		// once.
		FBLog.getInstance().sendSocialLog(context, "social_share", "3", "1", "1", "0", "0");
		if (friendsId == null) {
			if (callback != null) {
				callback.onFail("friendsId is null");
			}
			return;
		}
		VKRequest request = new VKRequest( 
                "apps.sendRequest", 
                VKParameters.from( 
                		"user_id", friendsId, 
                		"type", "invite")); 
                // InviteListener keeps the context so it can log the outcome of the request.
                request.executeWithListener(new InviteListener(this, callback, context)); 
	}
	
	/**
	 * join your group in VK
	 */
	public void joinGroup(Activity activity, Integer groupId, String groupLink, SsjjHaiWaiListener listener){
		// Fields are stored before validation, so even a rejected call replaces the previous
		// listener and group data.
		mActivity = activity;
		mGroupId = groupId;
		mGroupLink = groupLink;
		mListener = listener;
		if (groupId == null) {
    		if (mListener != null) {
    			// Code 2 is the error code used throughout the group-join flow.
    			mListener.onCallback(2, "groupId is null", null);
    		}
    		return;
		}
		if (VKSdk.getAccessToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			VKLoginManager.loginForGroupJoin = true;
			VKLoginManager.getInstance().login(mActivity);
		}else{
			startJoin();
		}
	}
	
	/**
	 * Needs a non-null access token and mGroupId. It first checks membership; GroupMemberListener decides
	 * whether to join or open the group.
	 */
	public void startJoin(){
		// The membership check uses the token's own userId, so it asks about the logged-in user.
		VKRequest request = new VKRequest( 
                "groups.isMember", 
                VKParameters.from( 
                		"group_id", mGroupId, 
                		"user_id", VKSdk.getAccessToken().userId)); 
                request.executeWithListener(new GroupMemberListener(this)); 	
	}

	static class UserInfoListener extends VKRequest.VKRequestListener {

		final VKInvite invite;
		final SsjjHaiWaiParams ret;

		/**
		 * Reported with code 1, the same code used for parse and request errors in this listener.
		 */
		public void attemptFailed(VKRequest vkrequest, int j, int k)
		{
			if (invite.mListener != null)
				invite.mListener.onCallback(1, "failed", null);
		}

		public void onComplete(VKResponse vkresponse)
		{
			JSONObject jsonobj = null;

			try
			{
				// users.get answers with an array under response, one object per requested id.
				JSONArray jsonarr = vkresponse.json.getJSONArray("response");

				int i = 0;

				int len = jsonarr.length();

				// jsonobj is replaced on every pass, so only the last user in the array reaches
				// the listener; for an empty array it stays null, and the toString call below
				// throws into the catch, which reports code 1.
				while(i < len) {
					VKApiUser vkapiuser = new VKApiUser(jsonarr.getJSONObject(i));
					jsonobj = new JSONObject();
					jsonobj.put("id", vkapiuser.id);
					jsonobj.put("name", vkapiuser.first_name + " " + vkapiuser.last_name);
					jsonobj.put("photo", vkapiuser.photo_100);
					i++;
				}
				if (invite.mListener != null) {
					// The user JSON goes in as a string under userInfo in the holder created by
					// getVKUserInfoAfterLogin.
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
				invite.mListener.onCallback(1, vkerror.toString(), null);
		}


		UserInfoListener(final VKInvite invite, final SsjjHaiWaiParams ret) {
			super();
			this.invite = invite;
			this.ret = ret;
		}
	}

	static class InstalledFriendsListener extends VKRequest.VKRequestListener {

		final VKInvite invite;

		/**
		 * attemptFailed sends a fixed message, while onError passes the VK error text.
		 */
		public void attemptFailed(VKRequest vkrequest, int j, int k)
		{
			if (invite.mCallback != null)
				invite.mCallback.onFail("attemptFailed");
		}

		public void onComplete(VKResponse vkresponse)
		{
			try
			{
				JSONArray jsonarr = new JSONArray();

				// With extended set, the response is an object whose items array holds full user
				// records.
				JSONArray items = vkresponse.json.getJSONObject("response").getJSONArray("items");

				int i = 0;

				int len = items.length();

				while(i < len) {

					VKApiUser vkapiuser = new VKApiUser(items.getJSONObject(i));

					JSONObject jsonobj = new JSONObject();

					jsonobj.put("id", vkapiuser.id);
					jsonobj.put("name", vkapiuser.first_name + " " + vkapiuser.last_name);
					// photot and photo both carry the same photo_100 URL.
					jsonobj.put("photot", vkapiuser.photo_100);
					jsonobj.put("photo", vkapiuser.photo_100);

					jsonarr.put(jsonobj);

					i++;
				}
				// An empty items array still counts as success and delivers an empty JSONArray.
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


		InstalledFriendsListener(final VKInvite invite) {
			super();
			this.invite = invite;
		}
	}

	/**
	 * Handles apps.getFriendsList for friends not yet invited or installed. Its output shape matches
	 * InstalledFriendsListener.
	 */
	static class UninstalledFriendsListener extends VKRequest.VKRequestListener{

		final VKInvite invite;

		public void attemptFailed(VKRequest vkrequest, int j, int k)
		{
			if (invite.mCallback != null)
				invite.mCallback.onFail("attemptFailed");
		}

		public void onComplete(VKResponse vkresponse)
		{
			try
			{
				JSONArray jsonarr = new JSONArray();
				JSONArray items = vkresponse.json.getJSONObject("response").getJSONArray("items");
				int i = 0;
				int len = items.length();
				while(i < len) {
					VKApiUser vkapiuser = new VKApiUser(items.getJSONObject(i));
					JSONObject jsonobj = new JSONObject();
					jsonobj.put("id", vkapiuser.id);
					jsonobj.put("name", vkapiuser.first_name + " " + vkapiuser.last_name);
					// The duplicate "photot" key keeps the same shape as InstalledFriendsListener.
					jsonobj.put("photot", vkapiuser.photo_100);
					jsonobj.put("photo", vkapiuser.photo_100);
					jsonarr.put(jsonobj);
					i++;
				}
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


		UninstalledFriendsListener(final VKInvite invite) {
			super();
			this.invite = invite;
		}
	}

	static class InviteListener extends VKRequest.VKRequestListener {
		public void onComplete(VKResponse vkresponse)
		{
			if (callback != null)
				callback.onSuccess();
			// The outcome is logged after the callback, on both the success and the error path.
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

		InviteListener(final VKInvite invite, final WelvarenSocialCallback callback, final Context context) {
			super();
			this.invite = invite;
			this.callback = callback;
			this.context = context;
		}
	}

	/**
	 * Reports like InviteListener but without logging; used by request.
	 */
	static class AppRequestListener extends VKRequest.VKRequestListener {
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

		AppRequestListener(final VKInvite invite, final WelvarenSocialCallback callback) {
			super();
			this.invite = invite;
			this.callback = callback;
		}
	}

	static class GroupMemberListener extends VKRequest.VKRequestListener {

		@Override
		public void onComplete(VKResponse vkresponse) {
			try
			{
				// getString turns a numeric response into text, so a member's response of 1
				// matches; the group is then opened and code 1 tells the caller no join was
				// needed.
				if ("1".equals(vkresponse.json.getString("response"))) {
					invite.openVKGroup();
					if (invite.mListener != null)
						invite.mListener.onCallback(1, "already join", null);
				} else {
					// Non-members are joined with groups.join; on this path the group is not
					// opened.
					VKRequest vkrequest = new VKRequest("groups.join", VKParameters.from("group_id", invite.mGroupId, "not_sure", 0));
					// GroupJoinListener reaches the shared listener through this listener's invite
					// field.
					vkrequest.executeWithListener(new GroupJoinListener(this));
				}
			}
			catch(JSONException jsonexception)
			{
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

		GroupMemberListener(final VKInvite invite) {
			super();
			this.invite = invite;
		}
	}

	static class GroupJoinListener extends VKRequest.VKRequestListener {
		public void onComplete(VKResponse vkresponse)
		{
			// Code 0 on a successful join, code 2 on error, both with null data.
			if (parent.invite.mListener != null)
				parent.invite.mListener.onCallback(0, "success", null);
		}

		public void onError(VKError vkerror)
		{
			if (parent.invite.mListener != null)
				parent.invite.mListener.onCallback(2, vkerror.toString(), null);
		}

		final GroupMemberListener parent;

		GroupJoinListener(GroupMemberListener parent) {
			super();
			this.parent = parent;
		}
	}
}
