/*
 * Finds which of the logged-in user's Facebook friends also have accounts on the platform.
 * sendRequest reads /me/friends through the Graph API into fbFriendList and a semicolon-joined id
 * string. getPlatformUsers then sends those ids, signed with the client key, to the
 * map_to_plat_user endpoint and keeps the friends that map to a platform user. Results reach an
 * FBGetFriendsListCallback as a list, as empty through ongetListNull, or as an error.
 * getFriendsList logs in first when needed and depends on setActivity having stored the activity,
 * CallbackManager and callback.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.social.FBFriend;
import com.welvaren.social.FBGetFriendsListCallback;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FBLeaderBoardsFriends {
	public static FBLeaderBoardsFriends mleaderBoardFriends = null;
	public Activity activity;
	public List idsToInvite = new ArrayList();
	public GraphRequest leaderBoardFriendsRequest;
	public JSONArray mdataArray;
	public JSONArray userinfo;
	public FBGetFriendsListCallback mFriendsCallback;
	private CallbackManager callbackManager;
	public String id;
	public JSONArray dataArray = null;

	public static synchronized FBLeaderBoardsFriends getInstance() {
		if (mleaderBoardFriends == null) {
			synchronized (FBLeaderBoardsFriends.class) {
				if (mleaderBoardFriends == null) {
					mleaderBoardFriends = new FBLeaderBoardsFriends();
				}
			}
		}
		return mleaderBoardFriends;
	}

	/**
	 * Friends from the latest /me/friends response. It is cleared when each response arrives and
	 * read later in getPlatformUsers's callback, so overlapping requests share one list.
	 */
	ArrayList<FBFriend> fbFriendList = new ArrayList<FBFriend>();

	/**
	 * Reads the app's version name from the stored activity, so setActivity must have run; the
	 * version stays empty if the lookup fails. The signature hashes fbAppId, uidList, client id,
	 * timestamp and client key joined in that order, and the same values are sent as body
	 * parameters beside it.
	 */
	final void getPlatformUsers(String fbAppId, String uidList, final FBGetFriendsListCallback callback) {
		PackageManager pm = activity.getPackageManager();
		String appVersion = "";
		try {
			appVersion = pm.getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		String timeStamp = String.valueOf(System.currentTimeMillis());
		String clientId = WelvarenSDK.mClientId;
		String signature = CommonUtil.hash(fbAppId + uidList + clientId + timeStamp+ WelvarenSDK.mClientKey);
		String url = ApiConfig.baseUrl + "user/fb/map_to_plat_user";
		RequestParams rp = new RequestParams();
		rp.addBodyParameter("fb_app_id", fbAppId);
		rp.addBodyParameter("fb_uid_list", uidList);
		rp.addBodyParameter("appVersion", appVersion);
		rp.addBodyParameter("sdkVersion", WelvarenSDK.SDK_VERSION);
		rp.addBodyParameter("client_id", clientId);
		rp.addBodyParameter("timestamp", timeStamp);
		rp.addBodyParameter("signature", signature);
		final HttpUtils hc = new HttpUtils();
		hc.send(com.welvaren.xutils.http.client.HttpRequest.HttpMethod.GET, url, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					String resultString = (String) responseInfo.result;
					JSONObject jsonObject = new JSONObject(resultString);
					if (jsonObject != null) {
						// A response without "result" is reported as an error.
						if (!jsonObject.isNull("result")) {
							JSONObject result = (JSONObject) jsonObject.get("result");
							// The result object is keyed by Facebook friend id, and each value is
							// parsed again and must carry user_id and user_name. Example: for
							// friends A and B, with A mapped to user_id "7" and B to "-1", only A
							// is returned, with userId 7.
							int size = fbFriendList.size();
							ArrayList<FBFriend> friendList = new ArrayList<FBFriend>();
							for (int i = 0; i < size; i++) {
								FBFriend friend = fbFriendList.get(i);
								if (result != null && !result.isNull(friend.id)) {
									String fb = result.getString(friend.id);
									JSONObject fbObj = new JSONObject(fb);
									if (fbObj != null && !fbObj.isNull("user_id") && !fbObj.isNull("user_name")) {
										String userId = fbObj.getString("user_id");
										String userName = fbObj.getString("user_name");
										if (!"-1".equals(userId)) {
											friend.userId = userId;
											friend.userName = userName;
											friendList.add(friend);
										}
									}
								}
							}
							if (callback != null) {
								// When nothing matches, ongetListNull is called instead of success
								// with an empty list.
								if (friendList.size() > 0) {
									callback.ongetListSuccess(friendList);
								} else {
									callback.ongetListNull();
								}
							}
						} else if (callback != null) {
							// A response without a result field is reported the same way as a
							// network failure.
							callback.ongetListError();
						}
					}
				} catch (Exception e) {
					if (callback != null) {
						callback.ongetListError();
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				if (callback != null) {
					callback.ongetListError();
				}
			}
		});
	}

	/**
	 * Does nothing when there is no token. The Graph app id is read here because it goes into the
	 * signed platform request.
	 */
	final void sendRequest(Activity activity, final FBGetFriendsListCallback callback) {
		if (AccessToken.getCurrentAccessToken() != null) {
			final String fbAppId = AccessToken.getCurrentAccessToken().getApplicationId();
			Bundle parameters = new Bundle();
			parameters.putString("fields", "id,name,picture");
			parameters.putString("limit", "200");
			GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/friends", parameters, HttpMethod.GET, new GraphRequest.Callback() {

				@Override
				public void onCompleted(GraphResponse response) {
					if (response.getError() == null && response != null) {
						JSONObject jsonObject = response.getJSONObject();
						try {
							JSONArray jsonArray = jsonObject.getJSONArray("data");
							if (jsonArray != null) {
								int len = jsonArray.length();
								final StringBuffer sb = new StringBuffer();
								// Drops the previous response's friends before the new ones are
								// added.
								fbFriendList.clear();
								for (int i = 0; i < len; i++) {
									try {
										FBFriend friend = new FBFriend();
										JSONObject object = jsonArray.getJSONObject(i);
										// An entry without id or name is still added, with a null
										// id, and the text "null;" is appended to the id string.
										// An entry without picture throws and is left out of both.
										if (!object.isNull("id") && !object.isNull("name")) {
											String id = object.getString("id"); //uid
											String name = object.getString("name");;
											friend.id = id;
											friend.fbName = name;
											String headUrl = object.getString("picture");
											JSONObject headToJson = new JSONObject(headUrl);
											if (headToJson != null && !headToJson.isNull("data")) {
												String url = headToJson.getString("data");
												JSONObject imagJson = new JSONObject(url);
												if (imagJson != null && !imagJson.isNull("url")) {
													String iUrl = imagJson.getString("url");
													friend.imageURL = iUrl;
												}
											}
										}
										fbFriendList.add(friend);
										// Ids are joined with a trailing semicolon, so friends 11
										// and 22 give "11;22;".
										sb.append(friend.id).append(";");
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								// Also runs when the array is empty. The lookup then goes out with
								// an empty id string and ends in ongetListNull or an error.
								getPlatformUsers(fbAppId, sb.toString(), callback);
							} else {
								if (callback != null) {
									callback.ongetListNull();
								}
								Log.i("FriendsList", "获取好友列表为空");
							}
						} catch (JSONException e) {
							// A response without a data array lands here and reports
							// ongetListError.
							e.printStackTrace();
							if (callback != null) {
								callback.ongetListError();
							}
						}
					} else if (callback != null) {
						callback.ongetListError();
					}
				}
			});
			// This replaces the Bundle built above, so "id" is not asked for; the request uses
			// fields=name,picture and the limit of 200.
			Bundle pars = new Bundle();
			pars.putString("fields", "name,picture");
			pars.putString("limit", "200");
			request.setParameters(pars);
			request.executeAsync();
		}
	}

	/**
	 * Calls sendRequest right away or after login. A cancelled or failed login reports nothing to
	 * mFriendsCallback.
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
	 * Must run before getFriendsList and getPlatformUsers, which read these fields. Each call
	 * replaces the values of any earlier caller.
	 */
	public void setActivity(Activity act, CallbackManager callbackManager, FBGetFriendsListCallback friendsCallback) {
		this.activity = act;
		this.mFriendsCallback = friendsCallback;
		this.callbackManager = callbackManager;
	}

}
