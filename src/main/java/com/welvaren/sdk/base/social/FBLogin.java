/*
 * Signs the user in to Facebook for the SDK and reports the user's business token to the SDK
 * server. login and onClickLogin start a read-permission login only when no access token exists;
 * otherwise they report success at once. requestAndSendBusinessTokenSend asks the Graph API for
 * the current user's id and token_for_business using the current token. On a good reply it passes
 * them, with the app id, to recordBusinessToken. That method signs them with the SDK client id, a
 * millisecond time stamp and the client key, then sends them to the record_business_token
 * endpoint. Server replies are only logged.
 */
package com.welvaren.sdk.base.social;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.social.WelvarenSocialCallback;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest;

public class FBLogin {

    private static FBLogin mFBLogin;

    /**
     * Lazily creates the single shared instance, with the null check repeated under the class
     * lock.
     */
    public static FBLogin getInstance() {
        if (mFBLogin == null) {
            synchronized (FBLogin.class) {
                if (mFBLogin == null) {
                    mFBLogin = new FBLogin();
                }
            }
        }
        return mFBLogin;
    }

    /**
     * Thin wrapper with the same behaviour as onClickLogin.
     */
    public void login(Activity activity, CallbackManager callbackManager, WelvarenSocialCallback callback){
       onClickLogin(activity,callbackManager,callback);

    }

    /**
     * With an existing token the user is already signed in, and callback hears onSuccess at once.
     */
    public void onClickLogin(final Activity activity, final CallbackManager callbackManager , final WelvarenSocialCallback callback){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null){
            // Login results reach these callbacks only once the caller forwards the activity
            // result to callbackManager; cancel gives a fixed message and error the exception
            // text.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback< LoginResult > () {
                @Override
                public void onSuccess(LoginResult loginResult) {
                	if (callback != null) {
                		callback.onSuccess();
            		}
               }

                @Override
                public void onCancel() {
                	if (callback != null) {
                        callback.onFail("用户取消");
                    }
                }

                @Override
                public void onError(FacebookException e) {
                	if (callback != null) {
                        callback.onFail(e.toString());
                    }
                }
            });

            // Asks for the public profile and the friends list permission.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "user_friends"));
        } else if (callback != null) {
            callback.onSuccess();
        }
    }
    public void requestAndSendBusinessTokenSend(final Context context){
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        /* make the API call */
        GraphRequest request = new GraphRequest(
                accessToken,
                "me",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                         /* handle the result */
                        if (response.getError() == null && response != null) {
                            JSONObject jsonObject = response.getJSONObject();
                            try {
                                // A reply lacking id or token_for_business throws JSONException,
                                // which is printed, and nothing is sent to the server.
                                String FBUid = jsonObject.getString("id");
                                String businessToken = jsonObject.getString("token_for_business");
                                // The token the request was made with, so a logout meanwhile
                                // does not lose the app id.
                                String FBAppId = accessToken.getApplicationId();
                                recordBusinessToken(context , FBAppId , FBUid , businessToken);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        Bundle parameters = new Bundle();
        // Only token_for_business is requested; Graph replies include id by default, and the
        // handler reads both.
        parameters.putString("fields", "token_for_business");
        request.setParameters(parameters);
        // Runs in the background, so this method returns before any reply.
        request.executeAsync();
    }

    final void recordBusinessToken(Context context, String fbAppId , String fbUid, String businessToken){
        // Stays empty if the package lookup fails and is then sent as an empty string.
        String appVersion = "";
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Milliseconds here, unlike the second-based times FBLog sends.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The hash input is the plain concatenation of app id, uid, business token, client id,
        // timestamp and client key, with no separators; the client key goes into the hash but is
        // not sent as a parameter.
        StringBuilder signtureBuilder = new StringBuilder();
        signtureBuilder.append(fbAppId);
        signtureBuilder.append(fbUid);
        signtureBuilder.append(businessToken);
        signtureBuilder.append(WelvarenSDK.mClientId);
        signtureBuilder.append(timestamp);
        signtureBuilder.append(WelvarenSDK.mClientKey);
        String signture = CommonUtil.hash(signtureBuilder.toString());
        final String url = ApiConfig.baseUrl+"user/fb/record_business_token";

        RequestParams params = new RequestParams();

        params.addBodyParameter("fb_app_id" ,fbAppId);
        params.addBodyParameter("fb_uid" , fbUid);
        params.addBodyParameter("business_token" , businessToken);
        params.addBodyParameter("appVersion" , appVersion);
        params.addBodyParameter("sdkVersion" , WelvarenSDK.SDK_VERSION);
        params.addBodyParameter("client_id", WelvarenSDK.mClientId);
        params.addBodyParameter("timestamp", timestamp);
        params.addBodyParameter("signature", signture);
        HttpUtils client = new HttpUtils();
        // Replies are only logged and failures ignored, so nothing tells the caller whether the
        // record succeeded.
        client.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseEntity) {
                if(responseEntity != null) {
                    Logger.info("result", responseEntity.result);
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }
}
