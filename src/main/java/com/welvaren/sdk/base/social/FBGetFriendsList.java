/*
 * Fetches Facebook profile data through the Graph API: one user's id, name and picture URL for an
 * SsjjHaiWaiListener, or a list of invitable friends for an FBGetFriendsListCallback. Both paths
 * check the current access token first. When there is no token, they register a login callback on
 * a CallbackManager and start a read-permission login, and the login's onSuccess then sends the
 * same Graph request. getFriendsList relies on setActivity having stored the activity,
 * CallbackManager and callback beforehand. Results arrive asynchronously in the Graph request
 * callbacks.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.social.FBFriend;
import com.welvaren.social.FBGetFriendsListCallback;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as one shared instance from getInstance, so the activity, callback manager, callback and
 * pending user id are overwritten by each new caller.
 */
public class FBGetFriendsList {
	private static FBGetFriendsList mGetFriendsList = null;
	public Activity activity;
	public JSONArray userinfo;
	/**
	 * getFBUserInfo compares WelvarenSDK.mClientId with this value; on a match it reports failure
	 * instead of starting a login when no token exists.
	 */
	public static final String GSDZZ_CLIENT_ID = "1493951971326480";
	private CallbackManager callbackManager;
	public FBGetFriendsListCallback mFriendsCallback;
	/**
	 * User id asked for by the latest getFBUserInfo call, read later by the login callback; a
	 * second call made before login completes replaces the id the first call asked for.
	 */
	String mFBUserId = null;
	/**
	 * Creates the instance lazily; the lock is taken only while the field is still null.
	 */
	public static FBGetFriendsList getInstance() {
		if (mGetFriendsList == null) {
			synchronized (FBGetFriendsList.class) {
				if (mGetFriendsList == null) {
					mGetFriendsList = new FBGetFriendsList();
				}
			}
		}
		return mGetFriendsList;
	}
	
	/**
	 * Sends an asynchronous GET to "/" plus userID for id, name and picture. On success the
	 * listener gets code 0 and a params entry "userInfo" holding a JSON string with id, name and,
	 * when present, picture set to the image URL. A Graph error or any exception while parsing
	 * gives code 1, the error text and null params.
	 */
	final void startGetUserInfo(String userID, final SsjjHaiWaiListener listener) {
		final SsjjHaiWaiParams params = new SsjjHaiWaiParams();
		Bundle parameters = new Bundle();
		parameters.putString("fields", "id,name,picture");
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/"+userID, parameters, HttpMethod.GET,
				new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				try {
					if (response.getError() != null) {
						String error = response.getError().toString();
						if (listener != null) {
							listener.onCallback(1, error, null);
						}
					} else {
						JSONObject jsonObject = response.getJSONObject();
						JSONObject object = new JSONObject();
						// The picture is nested as an object with data and then url, so each level
						// is read as a string and parsed again. A missing data or url leaves
						// picture out of the result, but a missing picture field throws and ends
						// in the code 1 branch.
						String headUrl = jsonObject.getString("picture");
						JSONObject headToJson = new JSONObject(headUrl);
							if(headToJson != null && !headToJson.isNull("data")) {
								String url = headToJson.getString("data");
								JSONObject imagJson = new JSONObject(url);
								if(imagJson != null && !imagJson.isNull("url")) {
									String iUrl = imagJson.getString("url");
									object.put("picture", iUrl);
								}
							}
						// getString throws when id or name is absent, which sends code 1 through
						// the catch.
						object.put("id", jsonObject.getString("id"));
						object.put("name", jsonObject.getString("name"));
						if (listener != null) {
							// params is filled only when a listener exists, since nothing else
							// reads it.
							params.add("userInfo", object.toString());
							listener.onCallback(0, "success", params);
						}
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onCallback(1, e.toString(), null);
					}
				}
			}
		});
	     
        //Use the request executeAsync function to make the async request
		request.executeAsync();
	}
	/**
	 * Requests id, name and picture of a Facebook user, logging in first if needed.
	 *
	 * @param activity
	 * @param userId
	 *            the Facebook user id; null means the logged-in user
	 * @param callbackManager
	 * @param listener
	 */
	public void getFBUserInfo(Activity activity, String userId, CallbackManager callbackManager, final SsjjHaiWaiListener listener) {
		mFBUserId = userId;
		if(AccessToken.getCurrentAccessToken()==null){ //Nobody Login 
			if(GSDZZ_CLIENT_ID.equals(WelvarenSDK.mClientId)){ //this client does not start a Facebook login here
				if (listener != null) {
					listener.onCallback(1, "user didn't login fb", null);
				}
				return;
			}
			
			// The callback fires only if the caller's CallbackManager receives the activity's
			// login result. A cancelled login calls nothing, so the listener never hears back in
			// that case.
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

				@Override
				public void onSuccess(LoginResult loginResult) {
					// A null userId stands for the logged-in user, whose id is only known once a
					// token exists.
					if (mFBUserId==null) {
						mFBUserId = AccessToken.getCurrentAccessToken().getUserId();
					}
					startGetUserInfo(mFBUserId, listener);
				}

				@Override
				public void onCancel() {
				}

				@Override
				public void onError(FacebookException error) {
					if (listener != null) {
						listener.onCallback(1, error.toString(), null);
					}
				}
			});
			LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
		}else{ //User Has Login，直接请求用户信息就行了
			if (mFBUserId==null) {
				mFBUserId = AccessToken.getCurrentAccessToken().getUserId();
			}
			startGetUserInfo(mFBUserId, listener);
		}
		
	}

	/**
	 * Uses the activity, callbackManager and mFriendsCallback stored by setActivity, which must be
	 * called first. A cancelled or failed login reports nothing to the callback.
	 */
	public void getFriendsList() {
			if (AccessToken.getCurrentAccessToken() == null) {
				LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

					@Override
					public void onSuccess(LoginResult loginResult) {
						sendRequest(activity, mFriendsCallback);
					}

					@Override
					public void onCancel() {
					}

					@Override
					public void onError(FacebookException error) {
					}
				});
				LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
			} else {
				sendRequest(activity, mFriendsCallback);
			}
	}

	/**
	 * Does nothing when there is no token. Otherwise it asks /me/invitable_friends for up to 200
	 * entries and builds one FBFriend per entry.
	 */
	public void sendRequest(Activity activity, final FBGetFriendsListCallback callback) {
		if (AccessToken.getCurrentAccessToken() != null) {
			 	Bundle parameters = new Bundle();
	            parameters.putString("fields", "id,name,picture");
	            parameters.putString("limit", "200");
	            GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends",
	            		parameters, HttpMethod.GET,new GraphRequest.Callback() {
	            	public void onCompleted(GraphResponse response) {
						/* handle the result*/
	            		try {
	            			// A Graph error maps to ongetListError, which carries no details.
	            			if (response.getError() != null) {
	            				if (callback != null) {
	            					callback.ongetListError();
	            				}
	            			} else {
	            				JSONObject jsonObject = response.getJSONObject();
	            				JSONArray jsonArray = jsonObject.getJSONArray("data");
	            				ArrayList<FBFriend> fbFriendList = new ArrayList<FBFriend>();
	            				if (jsonArray != null) {
	            					int len = jsonArray.length();
	            					for (int i = 0; i < len; i++) {
	            						try {
	            							JSONObject object = jsonArray.getJSONObject(i);
	            							FBFriend friend = new FBFriend();
	            							//fields=id,name,picture
	            							if(!object.isNull("id") && !object.isNull("name")) {
	            								String id = object.getString("id"); //uid
	            								String name = object.getString("name");;
	            								friend.id = id;
	            								friend.fbName = name;
	            								String headUrl = object.getString("picture");
	            								JSONObject headToJson = new JSONObject(headUrl);
	            									if(headToJson != null && !headToJson.isNull("data")) {
	            										String url = headToJson.getString("data");
	            										JSONObject imagJson = new JSONObject(url);
	            										if(imagJson != null && !imagJson.isNull("url")) {
	            											String iUrl = imagJson.getString("url");
	            											friend.imageURL = iUrl;
	            										}
	            									}
	            							}
	            							fbFriendList.add(friend);
	            						} catch (JSONException e) {
	            							e.printStackTrace();
	            						}
	            					}
	            					// Success is reported only after a data array was read. If
	            					// data is missing, getJSONArray throws into the outer catch,
	            					// which only prints the trace, and the callback is not called.
	            					if (callback != null) {
	            						callback.ongetListSuccess(fbFriendList);
	            					}
	            				}
	            			}
	            		} catch (Exception e) {
	            			e.printStackTrace();
	            		}
	            	}
	            });
	            request.executeAsync();
		}

	}

	/**
	 * Stores what getFriendsList needs. Because the instance is shared, these values replace those
	 * of any earlier caller.
	 */
	public void setActivity(Activity activity, CallbackManager callbackManager, FBGetFriendsListCallback friendsCallback) {
		this.activity = activity;
		this.callbackManager = callbackManager;
		this.mFriendsCallback = friendsCallback;
	}
}
