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
import com.welvaren.sdk.base.login.LoginManager2;
import com.welvaren.sdk.base.ui.WebPageLauncher;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApiConst;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

/**
 * VK invite
 */
public class VKInvite {
	
	/**
	 * Single shared instance; every call overwrites its fields, so two overlapping requests of the
	 * same kind share one listener or callback.
	 */
	private static VKInvite mVKInvite = null;
	private Activity mActivity;
	private String mUserId;
	SsjjHaiWaiListener mListener;
	private String mGoupLink;
	WelvarenVKGetFriendsCallback mCallback;
	Integer mGroupId;
	
	/**
	 * Double-checked lazy creation under the class lock. The field is not volatile.
	 */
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
		PackageInfo info = null;
		try {
			// A missing VK app throws NameNotFoundException, which leaves info null and selects
			// the web-page branch.
			info = mActivity.getPackageManager().getPackageInfo("com.vkontakte.android", 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (info == null) {
			WebPageLauncher.open(mActivity, mGoupLink, "BK", null);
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
		if (activity == null) return;
		mCallback = welvarenGetFriendsCallback;
		if (VKSdk.getAccessToken() == null) {
			// Both flags must be set before login() so the login result can be routed back to this
			// request.
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.loginForInstalledFriends = true;
			LoginManager2.getInstance().login(activity);
		}else{
			getFriendsInstallAfterLogin();
		}
	}
	
	/**
	 * call this method after successfully login.
	 * callback params : friends id, name and photo.
	 */
	public void getFriendsInstallAfterLogin(){
		// "type" request lists friends who already have the app. At most 1000 entries are asked
		// for, each with a 100px photo.
		VKRequest request = new VKRequest( 
                "apps.getFriendsList", 
                VKParameters.from( 
                                "extended", 1,
                                "type", "request", 
                                VKApiConst.COUNT, "1000",
                                VKApiConst.FIELDS, "photo_100"));
                request.executeWithListener(new VKInvite$2(this));
	}
	
	/**
	 * get VK friends which not installed the game yet.
	 */
	public void getFriendsUnInstall(Activity activity, WelvarenVKGetFriendsCallback welvarenGetFriendsCallback){
		if (activity == null) return;
		mCallback = welvarenGetFriendsCallback;
		if (VKSdk.getAccessToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.loginForUninstalledFriends = true;
			LoginManager2.getInstance().login(activity);
		}else{
			getFriendsUnInstallAfterLogin();
		}
	}
	
	/**
	 * call this method after successfully login.
	 * callback params : unInstall friends id, name and photo.
	 */
	public void getFriendsUnInstallAfterLogin(){
		// Identical to getFriendsInstallAfterLogin except "type" is invite, which lists friends
		// who can be invited.
		VKRequest request = new VKRequest( 
                "apps.getFriendsList", 
                VKParameters.from( 
                                "extended", 1,
                                "type", "invite", 
                                VKApiConst.COUNT, "1000",
                                VKApiConst.FIELDS, "photo_100"));
                request.executeWithListener(new VKInvite$3(this));
	}
	
	/**
	 * get the specify users info by user id
	 * 
	 * @param uid user id
	 */
	public void getVKUserInfo(Activity activity, String uid, SsjjHaiWaiListener listener){
		if (activity == null) return;
		mUserId = uid;
		mListener = listener;
		if (VKSdk.getAccessToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.loginForUserInfo = true;
			LoginManager2.getInstance().login(activity);
		}else{
			getVKUserInfoAfterLogin();
		}
	}
	
	/**
	 * call this method after successfully login.
	 */
	public void getVKUserInfoAfterLogin(){
		// The result holder is filled by VKInvite$1 when the response arrives.
		final SsjjHaiWaiParams ret = new SsjjHaiWaiParams();
		VKRequest request = new VKRequest( 
                "users.get", 
                VKParameters.from( 
                		"user_ids", mUserId, 
                		VKApiConst.FIELDS, "photo_100")); 
                request.executeWithListener(new VKInvite$1(this, ret)); 
	}
	
	/**
	 * use to request your VK game friends playing
	 */
	public void request(Context context, Integer friendsId, WelvarenSocialCallback callback){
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
                request.executeWithListener(new VKInvite$5(this, callback)); 
	}
	
	/**
	 * use to invite install game to your VK friends
	 */
	public void invite(final Context context, Integer friendsId, final WelvarenSocialCallback callback){
		// The start of the invite is logged before validation, so even a null friendsId records an
		// attempt.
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
                request.executeWithListener(new VKInvite$4(this, callback, context)); 
	}
	
	/**
	 * join your group in VK
	 */
	public void joinGroup(Activity activity, Integer groupId, String groupLink, SsjjHaiWaiListener listener){
		mActivity = activity;
		mGroupId = groupId;
		mGoupLink = groupLink;
		mListener = listener;
		if (groupId == null) {
    		if (mListener != null) {
    			// Code 2 reports a missing group id, the same code used for join errors.
    			mListener.onCallback(2, "groupId is null", null);
    		}
    		return;
		}
		if (VKSdk.getAccessToken() == null) {
			WelvarenSDK.mVKLoginForSocial = true;
			LoginManager2.loginForGroupJoin = true;
			LoginManager2.getInstance().login(mActivity);
		}else{
			startJoin();
		}
	}
	
	/**
	 * Needs a non-null access token and mGroupId. It first checks membership; VKInvite$6 decides
	 * whether to join or open the group.
	 */
	public void startJoin(){
		VKRequest request = new VKRequest( 
                "groups.isMember", 
                VKParameters.from( 
                		"group_id", mGroupId, 
                		"user_id", VKSdk.getAccessToken().userId)); 
                request.executeWithListener(new VKInvite$6(this)); 	
	}
}
