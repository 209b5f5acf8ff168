/*
 * Acts as the Android host activity for a Unity game and bridges game script calls to the Welvaren
 * account, payment, social and logging SDK, Facebook, the Iflytek voice manager, Bugly crash
 * reporting and Google Play Games. onCreate sets up each of these once, and the lifecycle
 * overrides forward events to Welvaren. The public methods are the entry points called from the C#
 * side. Many of them post their SDK call to the UI thread with runOnUiThread, and results come
 * back later through listener fields that pass a callback name and a string payload to
 * AndroidCallbackUnity. Shared state includes the login fields filled by loginListener, the
 * current trade in info, and the Facebook CallbackManager and GoogleApiClient reused across calls.
 */
package com.welvaren.sdk.hk.tgyx;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.alvetor.sdk.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.iflytek.unity.IflytekManager;
import com.welvaren.net.DialogError;
import com.welvaren.net.Plugin;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenPluginListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.hk.push.EventManager;
import com.welvaren.social.FBFriend;
import com.welvaren.social.FBGetFriendsListCallback;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HkSdkUnityActivity extends UnityPlayerActivity implements
		GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {

	public static final String TAG = "HkSDKUnity";
	public static final String BUGLY_APP_ID_STRING = "YOUR_BUGLY_APP_ID";
	
	private Boolean mIsDebug = true; // 是否是测试模式标记 false:正式模式 true:测试模式
	public static final String CLIENT_ID = "YOUR_CLIENT_ID";
	public static final String CLIENT_KEY = "YOUR_CLIENT_KEY";

	
	public static final String GOOGLE_PUBLICKEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAy3bAhXpObMYh87STj3mN2tlw33/3rn83c3X2Q3ZbNO9TIzMZ1sjtbBdfGGYtlahsUtvbpqp7TN9SPG5/F2lCzkaTUVWXnrjaWeQ2aeUQ2y5XkaLVPRb+mg3OxQLO8RuwzftQ6fWxGtJWp7p8061LgRVmVtJTC8y36mQiEKhZFkOkCA2oNSKdQlBcBD6w1unTd7Yf5yMsOYzlTHgw/40HosufAw64Tnlk2Asx9auxkhzVxJeWtNHylm1h0qsFJx96mZ/93a5YuaC1HIA8qgLteAl1bQ8sXEFuWsmO+Fk+aLcoUtRnNgxJKyVqRistp9bUuUDJZS2q0sjb8yXm8BE9VwIDAQAB";
	
	
	//通知Unity执行回调
	private String username, timestamp, suidSignStr, suid;

	//营销推送
	AppEventsLogger appEventsLogger;
	/**
	 * The trade built by the latest ssjjPayment call. purchaseListener reads it when a purchase
	 * succeeds, so a new payment replaces whatever trade an earlier call left here.
	 */
	private WelvarenTradeInfo info;
	/**
	 * Shared by every Facebook feature in this class. onActivityResult forwards each result to it,
	 * which Facebook login, share and invite flows rely on to deliver their outcome.
	 */
	private CallbackManager callbackManager;
	
	/**
	 * Built in onCreate but not connected there. GoogleSignIn connects it, and so does a
	 * successful error resolution in onActivityResult. SignOut and onDestroy disconnect it, and
	 * each Games call below runs only while it is connected.
	 */
	private GoogleApiClient mGoogleApiClient;
	/**
	 * Request codes for startActivityForResult. Only REQUEST_CODE_RESOLVE_ERR is checked in
	 * onActivityResult; results for the other two are only forwarded to Welvaren and Facebook like
	 * any other result.
	 */
	private final int REQUEST_ACHIEVEMENTS = 43991;
	private final int REQUEST_LEADERBOARD = 43992;
	private final int REQUEST_CODE_RESOLVE_ERR = 9002;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Welvaren must be initialised before any Welvaren.getInstance() call, including the Facebook
		// callback manager registration just below.
		Welvaren.init(this,CLIENT_ID,CLIENT_KEY,GOOGLE_PUBLICKEY,"4");
		
		// Facebook初始化
		FacebookSdk.sdkInitialize(this);
		callbackManager = CallbackManager.Factory.create();
		Welvaren.getInstance().setFBCallbackManager(callbackManager);
		
		IflytekManager.getInstance().init(this);
        log("IflytekManager初始化成功");
		
		CrashReport.initCrashReport(this, BUGLY_APP_ID_STRING, false);
		
		appEventsLogger = AppEventsLogger.newLogger(this);
		
		// Google Sign
		mGoogleApiClient = new GoogleApiClient.Builder(this)
		.addConnectionCallbacks(this)
		.addOnConnectionFailedListener(this)
		.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
		.addApi(Games.API).addScope(Games.SCOPE_GAMES)
		.build();
	}
	
	/**
	 * Each lifecycle override calls super first and then forwards the same event to the Welvaren
	 * singleton.
	 */
	@Override
	public void onStart() {
		super.onStart();
		Welvaren.getInstance().onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Welvaren.getInstance().onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
		Welvaren.getInstance().onPause();
	}
	
	
	@Override
	public void onDestroy() {
		// The exit log is written before Welvaren is torn down, then the voice manager is released
		// and the Google client disconnected.
		super.onDestroy();
		Welvaren.getInstance().exitSuccessLog(this);
		Welvaren.getInstance().onDestroy();
		IflytekManager.getInstance().onDestroy();
		mGoogleApiClient.disconnect();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both Welvaren and Facebook, and each of them gets the request code
		// to filter on. Then a connect retry happens only when the Google resolution activity
		// returns RESULT_OK. A cancelled resolution leaves the client disconnected and sends
		// nothing to Unity.
		Welvaren.getInstance().doOnActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == REQUEST_CODE_RESOLVE_ERR
				&& resultCode == RESULT_OK) {
			mGoogleApiClient.connect();
		}
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		Welvaren.getInstance().onResume();
		
		// Records an app activation with Facebook app events on each resume.
		AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onRestart() {

		super.onRestart();
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
	
    // 给c#提供的接口
	public void setAndroidCallbackUnityObjectName(String gameObjectName) {
		// Passes the Unity game object name to the AndroidCallbackUnity singleton that every
		// Callback in this class goes through.
		AndroidCallbackUnity.getInstance().Init(gameObjectName);

	}
	
	public void login() {
		// The pre-login log runs on the calling thread. Only setOnlyFBLogin and authorize are
		// posted to the UI thread, in that order, so the login mode is set before authorize
		// starts. The outcome arrives in loginListener.
		Welvaren.getInstance().activityBeforeLoginLog(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Welvaren.getInstance().setOnlyFBLogin();
				Welvaren.getInstance().authorize(HkSdkUnityActivity.this, loginListener);
			}
		});
	}
	
	public void switchUser() {
		Welvaren.getInstance().activityBeforeLoginLog(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Welvaren.getInstance().switchUser(HkSdkUnityActivity.this, loginListener);
				// HkSwitchUser goes to Unity as soon as the switch has been started, not when it
				// ends. The new account's result still arrives through loginListener, just as
				// after login.
				AndroidCallbackUnity.getInstance().Callback("HkSwitchUser", "");
			}
		});
	}

	// -- function: SDK接口使用
	private WelvarenDialogListener loginListener = new WelvarenDialogListener() {

		@Override
		public void onError(DialogError e) {
			AndroidCallbackUnity.getInstance().Callback("AndroidLoginErrorHk", "");
		}

		@Override
		public void onComplete(Bundle values) {
			username = values.getString("username");
			timestamp = values.getString("timestamp");
			suidSignStr = values.getString("suidSignStr");
			suid = values.getString("suid");
			String isNewTempUser = values.getString("isNewTempUser");
			String isNewGameUser = values.getString("isNewGameUser");
			String server_last_login = values.getString("serverLastLogin");
			// A value of "1" logs a Facebook "register" event, and any other value, such as "0",
			// logs "login".
			if (isNewGameUser.equals("1")) {
				appEventsLogger.logEvent("register");
			} else {
				appEventsLogger.logEvent("login");
			}
			
			// The JSON keys differ from the bundle keys: suid becomes "uid", suidSignStr becomes
			// "signstr", and isNewGameUser becomes "is_new_game_user". JSONObject.put with a null
			// value removes the key, so a missing bundle entry leaves that key out of the message.
			JSONObject json = new JSONObject();
			try {
				json.put("name", username);
				json.put("uid", suid);
				json.put("signstr", suidSignStr);
				json.put("isNewTempUser", isNewTempUser);
				json.put("timestamp", timestamp);
				json.put("is_new_game_user", isNewGameUser);
				json.put("server_last_login", server_last_login);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String msg = json.toString();
			AndroidCallbackUnity.getInstance().Callback("AndroidLoginCompleteHk",msg);
		}

		@Override
		public void onWelvarenException(WelvarenException e) {
			AndroidCallbackUnity.getInstance().Callback("AndroidLoginErrorHk", "");
		}

		@Override
		public void onCancel() {
			AndroidCallbackUnity.getInstance().Callback("AndroidLoginCancelHk", "");
		}
	};
	
	/**
	 * 支付回调函数
	 */
	private SsjjPurchaseCallBackListener purchaseListener = new SsjjPurchaseCallBackListener() {
		@Override
		public void onPurchaseSuccess() {
			// info holds the trade from the most recent ssjjPayment call. money is the price in
			// US dollars, as the pay pages take it; for example "0.99" is logged as 0.99 USD.
			AndroidCallbackUnity.getInstance().Callback("HkPaySuccess", info.callbackInfo);
			appEventsLogger.logPurchase(new BigDecimal(info.money), Currency.getInstance("USD"));
		}

		@Override
		public void onPurchaseFailure() {
			// A failure sends HkPayFailure with an empty payload and records nothing with Facebook
			// app events.
			AndroidCallbackUnity.getInstance().Callback("HkPayFailure", "");
		}

	};

	/**
	 * All arguments arrive as strings from the C# side. The trade is built on the UI thread, and a
	 * fresh WelvarenTradeInfo is stored in info on each call, before pay starts.
	 */
	public void ssjjPayment(final String serverId, final String money, final String roleId,final String roleLevel, final String sku,final String isShowMc,final String callbackinfo) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Welvaren.getInstance().setServerId(serverId);
				info = new WelvarenTradeInfo();
				info.serverId =serverId;
				info.callbackInfo = callbackinfo;
				info.roleId = roleId;
				// Only "1" turns the MC option on; any other string, such as "0" or "true", turns
				// it off.
				info.isShowMC = isShowMc.equals("1");
				info.roleLevel = roleLevel;
				info.money = money;
				info.GWPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAy3bAhXpObMYh87STj3mN2tlw33/3rn83c3X2Q3ZbNO9TIzMZ1sjtbBdfGGYtlahsUtvbpqp7TN9SPG5/F2lCzkaTUVWXnrjaWeQ2aeUQ2y5XkaLVPRb+mg3OxQLO8RuwzftQ6fWxGtJWp7p8061LgRVmVtJTC8y36mQiEKhZFkOkCA2oNSKdQlBcBD6w1unTd7Yf5yMsOYzlTHgw/40HosufAw64Tnlk2Asx9auxkhzVxJeWtNHylm1h0qsFJx96mZ/93a5YuaC1HIA8qgLteAl1bQ8sXEFuWsmO+Fk+aLcoUtRnNgxJKyVqRistp9bUuUDJZS2q0sjb8yXm8BE9VwIDAQAB";
				
				info.sku = sku;
				// The server id is set on Welvaren and on the trade before pay is called. The
				// outcome is delivered to purchaseListener.
				Welvaren.getInstance().pay(HkSdkUnityActivity.this, info, purchaseListener);
			}
		});
	}

	public void showAssistant(final int roleLevel, final String serverId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				 Welvaren.getInstance().setServerId(serverId);
				// The assistant does not open here. A listener is registered, and Plugin.show runs
				// only when Welvaren calls onSuccess, using the roleLevel captured from this call.
				Welvaren.getInstance().setPluginListener(new WelvarenPluginListener() {

					@Override
					public void onSuccess() {
					    Plugin.getInstance().show(HkSdkUnityActivity.this, roleLevel);

					}

				});
			}
		});
	}
	public void showExitDialog() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Asks Welvaren to log out. Only when onLogout fires is the exit log written and
				// the activity finished; Unity gets no callback on this path.
				Welvaren.getInstance().authLogout(HkSdkUnityActivity.this, new WelvarenLogoutListener(){

					@Override
					public void onLogout() {
						Welvaren.getInstance().exitSuccessLog(HkSdkUnityActivity.this);
						HkSdkUnityActivity.this.finish();
					}
					
				});
			}
		});
	}
	
	/**
	 * Returns every running process name followed by '#'. For example, two processes "com.a" and
	 * "com.b" give "com.a#com.b#", and a null ActivityManager gives "".
	 */
	public String GetAllProcessName() {
		String msg = "";
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (am == null)
			return msg;
		List<ActivityManager.RunningAppProcessInfo> l = am
				.getRunningAppProcesses();
		Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();

		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = i.next();
			msg += info.processName + "#";
		}

		return msg;
	}

	public void OpenCustomerServices(final String serverId, final int roleId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The numeric role id is passed to Welvaren as text; for example, 1024 becomes
				// "1024".
				Welvaren.getInstance().openCustomerServices(HkSdkUnityActivity.this, serverId, String.valueOf(roleId));
			}
		});
	}

	/**
	 * Holds the group id from the latest joinVKGroup call. The listener sends AndroidJoinVk only
	 * when the join reports code 0 and this id equals one specific group id; other codes or groups
	 * send nothing.
	 */
	private int groupToJoin=0;
	SsjjHaiWaiListener joinVKGroupListener = new SsjjHaiWaiListener(){

		@Override
		public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
			if (code==0&&groupToJoin==133109711){
				AndroidCallbackUnity.getInstance().Callback("AndroidJoinVk", "");
			}
		}
	};
	
    /**
     * Runs on the caller's thread, not the UI thread.
     */
    public void joinVKGroup(int groupId,String groupLink)
    {
    	Welvaren.getInstance().joinVKGroup(HkSdkUnityActivity.this,groupId,groupLink, joinVKGroupListener);
    	groupToJoin=groupId;
    }
 
    // GetVKFriends:
    WelvarenVKGetFriendsCallback vkFriendsCallback =new WelvarenVKGetFriendsCallback(){

		@Override
		public void onFail(String error) {
		}

		@Override
		public void onGetFriendsSuccess(JSONArray jsonArrayFriends) {//匹配成功
			String msg="";
			
			for (int i = 0; i < jsonArrayFriends.length(); i++){
				try {
					   JSONObject obj = jsonArrayFriends.getJSONObject(i);
					   String ms=obj.toString();
					   
					   // Friends are joined with "**": two entries give "{...}**{...}", an empty
					   // array gives "", and an entry that fails getJSONObject is skipped.
					   if(msg.isEmpty())
					   {
						   msg+=ms;
					   }
					   else
					   {
						   msg+="**"+ms;
					   }
					  }catch (JSONException e) {
					  }
			}

			AndroidCallbackUnity.getInstance().Callback("GetFriendList", msg);


		}
    	
    };
    
    public void GetVkFriendUninstall()
    {
    	Welvaren.getInstance().getVKFriendsUnInstall(HkSdkUnityActivity.this, vkFriendsCallback);
    }
    
    public void GetVkFriendInstall()
    {
    	Welvaren.getInstance().getVKFriendsInstall(HkSdkUnityActivity.this, vkFriendsCallback);
    }

    // inviteVk
    public void InviteToVk(final int friendId)
    {
		// A new callback is made per call and captures friendId, so success reports that id as a
		// decimal string. Failure sends nothing, and the invite itself is started on the caller's
		// thread.
		WelvarenSocialCallback ssCallback = new WelvarenSocialCallback(){

			@Override
			public void onFail(String error) {
			}

			@Override
			public void onSuccess() {
				AndroidCallbackUnity.getInstance().Callback("AndroidInviteFriend", String.valueOf(friendId));
			}

    		
    	};
    	Welvaren.getInstance().inviteToVK(HkSdkUnityActivity.this,friendId,ssCallback);
    }

    public void showSpeaker(final String builtin_ui, final String url) {
		 // builtin_ui为true，则调用SDK的识别UI;否则使用自定义UI
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The built-in recognition UI is used only for "true" in any letter case, such as
                // "TRUE". null or any other text selects the custom UI, and url is passed through
                // unchanged.
                IflytekManager.getInstance().start(builtin_ui != null
                                && builtin_ui.equalsIgnoreCase("true"), url);
            }
        });
    }

 	public void closeSpeaker() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// closeSpeaker, playSpeech and stopSpeech each post the matching IflytekManager
				// call to the UI thread and report nothing back to Unity.
				IflytekManager.getInstance().stop();
			}
		});
	}

    public void playSpeech(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IflytekManager.getInstance().playSpeech(url);
            }
        });
    }

    public void stopSpeech() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                IflytekManager.getInstance().stopSpeech();
            }
        });
    }

	/**
	 * The log methods from here down run synchronously on the caller's thread and pass this
	 * activity to the matching Welvaren log call.
	 */
	public void StartLoadingLog() {
		Welvaren.getInstance().loadStartBeforeLoginLog(this);
	}

	public void EndLoadingLog() {
		Welvaren.getInstance().loadFinishBeforeLoginLog(this);
	}

	public void ClickEnterGameLog() {
		Welvaren.getInstance().clickEnterLog(this);
	}

	public void SelectServerLog(String serverId) {
		// The server id is stored on Welvaren before the server login log, so the log call runs
		// with it already set.
		Welvaren.getInstance().setServerId(serverId);
		Welvaren.getInstance().loginServerLog(this, serverId);
	}

	public void CreateRoleLog(String rolename) {
		Welvaren.getInstance().createRoleLog(this, rolename);
	}

	public void RoleLoginLog(String rolename) {
		Welvaren.getInstance().roleLoginLog(this, rolename);
	}

	public void RoleLevelUpLog(int roleLevel) {
		Welvaren.getInstance().roleLevelLog(this, roleLevel);
	}

	public void EnterSuccessLog() {
		Welvaren.getInstance().enterSuccessLog(this);
	}

	public void ExitSuccessLog() {
		Welvaren.getInstance().exitSuccessLog(this);
	}

	public void setDebug(String isDebug) {
		// The comparison ignores case: "True" sets debug mode, while "false", "1" or "" clear it.
		if (isDebug.equalsIgnoreCase("true")) {
			mIsDebug = true;
		} else {
			mIsDebug = false;
		}
	}

	public void FbShare(String fbLink) {
		String pageId="YOUR_FB_PAGE_ID";
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId)));
	}

    /**
     * A one-character string holding the control character with code 1, used to split the
     * support-function list sent to Unity.
     */
    private static final String Separator = Character.toString((char) 1);
    public void initSupportFuncCallBackUnity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String msg = "";
                // Alternates a function name and "true", with Separator between all parts and none
                // at the end. The message starts "GetAllProcessName", Separator, "true",
                // Separator, "GetLocalPush", and ends with "showSpeaker2", Separator, "true".
                msg += "GetAllProcessName" + Separator + "true" + Separator;
                msg += "GetLocalPush" + Separator + "true" + Separator;
                msg += "showSpeaker" + Separator + "true" + Separator;
                msg += "showSpeaker2" + Separator + "true";

                AndroidCallbackUnity.getInstance().Callback("AndroidSdkInitSupprotFunction",msg);

                log(msg);
            }
        });
    }

    public void localPushStart(final String param) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("localPushStart()");
                // The parameter string from Unity goes to EventManager.InitEvent as given, and it
                // is logged only after InitEvent returns.
                EventManager.getInstance().InitEvent(HkSdkUnityActivity.this, param);
                log("param:" + param);
            }
        });
    }

	public void getuiClientId()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}
	
	//检测更新来客户端的Name：AndroidCheckUpdate
	 public void checkUpdate(){
	 	// Sends AndroidCheckUpdate at once with an empty payload and makes no SDK call.
	 	AndroidCallbackUnity.getInstance().Callback("AndroidCheckUpdate","");
	 }

	//打开日志上传角色
	public void OpenLog()
	{
		Welvaren.getInstance().activityOpenLog(this);
	}
	
	////分享参数：url：概述   title:标题参数     image:图片链接     desc:描述
	public void shareToVk(final String url,final String title,final String image,final String desc)
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Posts the VK share to the UI thread with the four strings in SDK order. No
				// result is reported back to Unity.
				Welvaren.getInstance().shareToVK(HkSdkUnityActivity.this, url, title,image,desc);
			}
		});
	}
	
	//inviteFriend(Integer uid)
	public void InviteToVK(final Integer friendid)
	{
		// Uses an Integer rather than an int and runs on the caller's thread. It sends the same
		// AndroidInviteFriend event as InviteToVk, with friendid.toString() as the payload.
		Welvaren.getInstance().inviteToVK(HkSdkUnityActivity.this,friendid,new WelvarenSocialCallback() {
			@Override
			public void onFail(final String error) {
				
			}
			@Override
			public void onSuccess() {
			    AndroidCallbackUnity.getInstance().Callback("AndroidInviteFriend", friendid.toString());
			}
		});
	}
	
	public void  FiveStarComment(final String title,final String msg,final String btn1,final String btn2,final String btn3,final String url,final String url2)
	{
		     runOnUiThread(new Runnable() {
				@Override
					    public void run() {
				             // FireStar builds and shows an AlertDialog, so it must run on the UI
				             // thread, and this wrapper ensures that.
				             FireStar(title,msg,btn1,btn2,btn3,url,url2);
					    }
			    });
	}

	public void FireStar(String title,String msg,String btn1,String btn2,String btn3,String url,String url2){
		 // Item 0 is the message text shown as the first row. Rows 1 to 3 map to the CommentResult
		 // payloads "Comment", "Complaint" and "NextTime".
		 String items[]={msg,btn1,btn2,btn3};
	     Dialog alertDialog = new AlertDialog.Builder(HkSdkUnityActivity.this).
	         setIcon(R.drawable.app_icon).
	         setTitle(title).
	         setItems(items,
        		 new DialogInterface.OnClickListener() {
	             	@Override
	             	public void onClick(android.content.DialogInterface dialog, int which) {
	             		 if(which==0)
	             		 {
	             			 // 点击提示文本时，通过反射让对话框保持显示
				             try {
								// Setting Dialog's mShowing to false makes the following dismiss
								// return without closing, and the same holds for the automatic
								// dismiss after an item click. Tapping the message row therefore
								// leaves the dialog on screen.
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog,false);
								dialog.dismiss();
				            	} catch (Exception e) {
				            	}
	             		 }
	             		 else
	             		 {
	             			 if(which==1)
	             			 {
	             				  AndroidCallbackUnity.getInstance().Callback("CommentResult", "Comment");
	             				  
	             				  
	             			 }
	             				 
	             			 if(which==2)
	             			 {
	             				 AndroidCallbackUnity.getInstance().Callback("CommentResult", "Complaint");
	             			 }
	             				 
	             			 
	             			 if(which==3)
	             			 {
	             				  AndroidCallbackUnity.getInstance().Callback("CommentResult", "NextTime");
	             				 
	             			 }
	             				 
				             try {
								// Restores mShowing to true so that this dismiss really closes the
								// dialog after the result has been sent.
								Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
								field.setAccessible(true);
								field.set(dialog,true);
								dialog.dismiss();
				            	} catch (Exception e) {
				            	}
	             		 }
	             		
	            		
	             }
	         }).create();
	     alertDialog.show();	
	}
	
	private void log(String msg) {
		if (msg == null) msg = "null";
		// Puts the prefix on every line of the message: "a\nb" is logged as "【ensdk】a" and
		// "【ensdk】 b", and a null message is logged as "【ensdk】null".
		msg = msg.replace("\n", "\n【ensdk】 ");
		Log.i(TAG, "【ensdk】" + msg);
	}
	
	//---------------------- 日志
    public void SendLogServer(int code,String msg)
    {
        // Logs at error level, then hands the query string from GetPostApmData to
        // AsyncHttpReq.execute for the post.
        Log.e(TAG,String.format("APM Log[%d]: {%s}", code, msg));
    	//进行post操作
    	new AsyncHttpReq(this).execute(GetPostApmData(code,msg));
    }
    

    public Boolean isWifiConnected()
    {
    	ConnectivityManager connMgr = (ConnectivityManager)  getSystemService(CONNECTIVITY_SERVICE);
   	 	NetworkInfo networkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The result reflects the Wi-Fi network only, as connected or connecting.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();   	 	
    }
    
    
    //日志数据
    public String GetPostApmData(int code,String msg)
    {
    		// The result starts with '&' and is key=value pairs in a fixed order. log_time is Unix
    		// seconds truncated to int, os_version and Mno stay empty, and msg is appended
    		// URL-encoded. Example start: "&server_id=0&uid=0&log_time=...".
    		StringBuilder stringBuilder = new StringBuilder();
    		 
    		// 0
	    	stringBuilder.append("&server_id=");
	    	stringBuilder.append(0);
    	
    		// 1
	    	stringBuilder.append("&uid=");
	    	stringBuilder.append(0);
	    		
    		// 2
	    	stringBuilder.append("&log_time=");
	    	stringBuilder.append( (int)(System.currentTimeMillis() / 1000));
	    	
    		// 3
	    	stringBuilder.append("&code=");
	    	stringBuilder.append(code);

    		// 4
	    	stringBuilder.append("&code_msg=");
	    	// Encoding keeps msg from breaking the field list; for example, "a&b c" is appended as
	    	// "a%26b%20c".
	    	stringBuilder.append(Uri.encode(msg));
	    	
    		// 5
	    	stringBuilder.append("&did=");
	    	stringBuilder.append(ClientParams.did);
	    	
    		// 6
	    	stringBuilder.append("&device=");
	    	stringBuilder.append("android");
	    	
    		// 7
	    	stringBuilder.append("&device_name=");
	    	stringBuilder.append(ClientParams.device_name);
	    	
    		// 8
	    	stringBuilder.append("&game_version=");
	    	stringBuilder.append(ClientParams.game_version);
	    	
    		// 9
	    	stringBuilder.append("&os=");
	    	stringBuilder.append(ClientParams.os);
	    	
    		// 10
	    	stringBuilder.append("&os_version=");
	    	
	    	
	    	//运营商名称	    	
	    	// 11
	    	stringBuilder.append("&Mno=");
	    	
	    	
	    	//网络类型
	    	// 12
	    	stringBuilder.append("&Nm=");
		// Nm is "Wifi" only while Wi-Fi is connected or connecting. Any other state, even no
		// network at all, gives "Data".
		if (isWifiConnected()){
	    		stringBuilder.append("Wifi");
	    	}else
	    	{
	    		stringBuilder.append("Data");
	    	}

	    	return stringBuilder.toString();
    }
    
    public void BindTmpAccount()
    {
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The outcome arrives in bindListener.
				Welvaren.getInstance().bindTmpAccount(HkSdkUnityActivity.this, bindListener);
			}
		});
    }
    
	private SsjjHaiWaiListener bindListener = new SsjjHaiWaiListener(){

		@Override
		public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
			// Only code 0 reaches Unity, with the bound user name taken from data. Other codes
			// send nothing.
			if (code == 0) {
                    String username = data.get("username");//游客绑定成功的fb用户名
                    AndroidCallbackUnity.getInstance().Callback("AndroidBindTmpAccountComplete", username);
			}
		}
		
	};
	
	public void GetFbFriends() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Welvaren.getInstance().getFBfriendsList(HkSdkUnityActivity.this, 
						callbackManager, _getFriendsCallback);
			}
		});
	}
	
	/**
	 * Each friend is written as id#userId#fbName#imageURL followed by ';'. For example, two
	 * friends give "7#42#Ann#img;8#43#Bo#img;", and an empty list gives "".
	 */
	private FBGetFriendsListCallback _getFriendsCallback = new FBGetFriendsListCallback() {

        @Override
        public void ongetListSuccess(ArrayList al) {
            StringBuilder retString = new StringBuilder();
            for (FBFriend entry : (List<FBFriend>)al) {
                retString.append(entry.id);
                retString.append('#');
                retString.append(entry.userId);
                retString.append('#');
                retString.append(entry.fbName);
                retString.append('#');
                retString.append(entry.imageURL);
                retString.append(';');
            }
            AndroidCallbackUnity.getInstance().Callback("AndroidSdkGetFBFriends", retString.toString());
        }

        @Override
        public void ongetListNull() {
            Log.i(TAG, "get fb friends list null");
        }

        @Override
        public void ongetListError() {
            Log.i(TAG, "get fb friends list error");
        }

    };
	
	 public void GetFbFriendsWithAppInstall() {
	    	runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Welvaren.getInstance().getFBfriendsListWithAppInstall(HkSdkUnityActivity.this,
							callbackManager, _getFriendsWithAppCallback);
				}
			});
	 }
	 
	/**
	 * Uses the same per-friend format as _getFriendsCallback but sends the event
	 * AndroidSdkGetFBFriendsInstall.
	 */
	private FBGetFriendsListCallback _getFriendsWithAppCallback = new FBGetFriendsListCallback() {

		@Override
		public void ongetListSuccess(ArrayList al) {
			StringBuilder retString = new StringBuilder();
			for (FBFriend entry : (List<FBFriend>)al) {
                retString.append(entry.id);
                retString.append('#');
                retString.append(entry.userId);
                retString.append('#');
                retString.append(entry.fbName);
                retString.append('#');
                retString.append(entry.imageURL);
                retString.append(';');
            }
			AndroidCallbackUnity.getInstance().Callback("AndroidSdkGetFBFriendsInstall", retString.toString());
		}

		@Override
		public void ongetListNull() {
			// For both the null and error outcomes, only a log line is written; Unity gets no
			// callback.
			Log.i(TAG, "get fb friends list null");
		}

		@Override
		public void ongetListError() {
			Log.i(TAG, "get fb friends list error");
		}
	};
	
	
	// fb邀请好友
	public void FbInviteFriend(final String id, final String msg){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Ids come '#'-separated; for example, "11#22" invites "11" and "22". String.split
				// drops trailing empty parts, so "11#" invites only "11".
				String[] ids = id.split("#");
				
				List<String> idList = new LinkedList<String>();
				for (int i = 0; i < ids.length; i++) {
					idList.add(ids[i]);
				}
				Welvaren.getInstance().inviteFBfriends(HkSdkUnityActivity.this, idList, msg, 
						callbackManager, inviteCallback);
			}
		});

	}
	/**
	 * Unity gets AndroidFbInviteFriend with "1" on success and "0" on failure.
	 */
	WelvarenSocialCallback inviteCallback = new WelvarenSocialCallback() {
        @Override
        public void onSuccess() {
            //邀请好友成功
            AndroidCallbackUnity.getInstance().Callback("AndroidFbInviteFriend", "1");
        }

        @Override
        public void onFail(String error) {
            //邀请好友失败
            AndroidCallbackUnity.getInstance().Callback("AndroidFbInviteFriend", "0");
        }
    };
    
  // fb分享
    public void ShareToFaceBookURL(final String url, final String title, final String image,final String desc,final String inviteCode) {
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			// Sets only the link field of the share document. The result goes to
    			// fbShareCallback.
    			FBShareDoc doc = new FBShareDoc();
                doc.link = url;
                Welvaren.getInstance().shareToFB(HkSdkUnityActivity.this, doc, callbackManager, fbShareCallback);	
    		}
    	});
    }
    public void ShareToFaceBook(final String url, final String title, final String image,final String desc,final String inviteCode) {
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			FBShareDoc doc = new FBShareDoc();
                // Sets only the image URL of the share document and reuses fbShareCallback.
                doc.imageUrl = image;
                Welvaren.getInstance().shareToFB(HkSdkUnityActivity.this, doc, callbackManager, fbShareCallback);	
    		}
    	});
    }

    //fb回调函数 
    WelvarenSocialCallback fbShareCallback = new WelvarenSocialCallback() {
        @Override
        public void onSuccess() {
        	  AndroidCallbackUnity.getInstance().Callback("FacebookShareSuccess", "");
        }

        @Override
        public void onFail(String error) {

        }
    };
    
    
    public void GoogleStorePraiseGuide()
    {
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			Welvaren.getInstance().storePraiseGuide(HkSdkUnityActivity.this, gmsPraiseListener);
    		}
    	});
    }

    private SsjjHaiWaiListener gmsPraiseListener = new SsjjHaiWaiListener() {
		@Override
		public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
			// Only code 0 sends AndroidGmsPraise; other codes are dropped.
			if (code == 0) {
				AndroidCallbackUnity.getInstance().Callback("AndroidGmsPraise", "");
			}
		}
	};

	public void GoogleSignIn()
    {
    	runOnUiThread(new Runnable() {
    		@Override
    		public void run() {
    			// A client that is already connected reports AndroidGmsConnect at once, the same
    			// event onConnected sends. So Unity receives one signal whether or not a new
    			// connection was needed.
    			if (mGoogleApiClient.isConnected()) {
    				AndroidCallbackUnity.getInstance().Callback("AndroidGmsConnect", "");
    			} else {
    				mGoogleApiClient.connect();
    			}
    		}
    	});
    }
	public void showAchievements() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Nothing happens while the client is disconnected. The result of the achievements
				// screen comes back to onActivityResult under REQUEST_ACHIEVEMENTS.
				if (mGoogleApiClient.isConnected()) {
					startActivityForResult(
							Games.Achievements
									.getAchievementsIntent(mGoogleApiClient),
							REQUEST_ACHIEVEMENTS);
				}
			}
		});
	}

	public void showLeaderboards() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mGoogleApiClient.isConnected()) {
					startActivityForResult(
							Games.Leaderboards
									.getAllLeaderboardsIntent(mGoogleApiClient),
							REQUEST_LEADERBOARD);
				}
			}
		});
	}

	public void unLockAchievements(final String achieveStr) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mGoogleApiClient.isConnected()) {
					// Unlocks the achievement whose id is achieveStr, and submitScore below sends
					// a score to one leaderboard. Both silently do nothing unless the client is
					// connected.
					Games.Achievements.unlock(mGoogleApiClient, achieveStr);
				}
			}
		});
	}

	public void submitScore(final String leaderboard_id, final long score) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mGoogleApiClient.isConnected()) {
					Games.Leaderboards.submitScore(mGoogleApiClient,
							leaderboard_id, score);
				}
			}
		});
	}

	public void SignOut() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mGoogleApiClient.isConnected()) {
					// Signs out of Games before disconnecting, so a later GoogleSignIn starts a
					// new connection.
					Games.signOut(mGoogleApiClient);
					mGoogleApiClient.disconnect();
				}
			}
		});
	}
	@Override
    public void onConnectionFailed(ConnectionResult result) {
        // Only failures that carry a resolution start the resolution activity, which returns to
        // onActivityResult under REQUEST_CODE_RESOLVE_ERR. Other failures, and a
        // SendIntentException, send nothing to Unity.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {

            }
        }
    }

	@Override
	public void onConnected(Bundle bundle) {
		// Tells Unity the Google client is connected; GoogleSignIn sends the same event when a
		// connection already exists.
		AndroidCallbackUnity.getInstance().Callback("AndroidGmsConnect", "");
	}

	/**
	 * A suspended connection is ignored, and Unity is not told.
	 */
	@Override
	public void onConnectionSuspended(int i) {
		
	}

}
