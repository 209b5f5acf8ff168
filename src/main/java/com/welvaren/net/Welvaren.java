package com.welvaren.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import com.facebook.CallbackManager;
import com.welvaren.social.FBGetFriendsListCallback;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.ui.WebPageLauncher;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.hk.tgyx.ClientParams;
import com.welvaren.sdk.base.component.ActivityIntents;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginHelper;
import com.welvaren.sdk.base.login.VKLoginManager;
import com.welvaren.sdk.base.login.RoleInfo;
import com.welvaren.sdk.base.data.SdkInitializer;
import com.welvaren.sdk.base.data.ServerList;
import com.welvaren.datalog.WelvarenDataLog;
import com.welvaren.sdk.base.social.FBGetFriendsList;
import com.welvaren.sdk.base.social.FBInviteFriends;
import com.welvaren.sdk.base.social.FBLeaderBoardsFriends;
import com.welvaren.sdk.base.social.FBShareInformation;
import com.welvaren.sdk.base.social.ImagePicker;
import com.welvaren.sdk.base.social.VKInvite;
import com.welvaren.sdk.base.social.VKShare;
import com.welvaren.sdk.pay.PayDialog;
import com.welvaren.sdk.pay.PurchaseManager;
import com.welvaren.sdk.pay.RechargeManager;

/**
 * The SDK's facade: the Unity bridge reaches every part of the SDK through it.
 */
public class Welvaren {
	/** The game's client id, given to init. */
	public static String clientId = "";

	private static Welvaren instance;
	/**
	 * Set only by init; setServerId, onStart, onDestroy and the other calls that use it need init
	 * to have run first.
	 */
	private Context context;

	public static synchronized Welvaren getInstance() {
		if (instance == null) {
			instance = new Welvaren();
		}
		return instance;
	}

	/**
	 * Sets the client's id, key and region, and reads the device with the game's activity before
	 * any part of the SDK asks for it; this app's SDK receiver is asked to start the push service if
	 * no newer one runs, and Google Play orders paid but not yet delivered are recovered.
	 */
	public static void init(Activity activity, String clientId, String clientKey, String googlePublicKey, String region) {
		// Both copies of the id are needed: the data log reads Welvaren.clientId, while the server
		// record in loginServerLog reads WelvarenSDK.mClientId.
		Welvaren.clientId = clientId;
		WelvarenSDK.mClientId = clientId;
		WelvarenSDK.mClientKey = clientKey;
		WelvarenSDK.mRegion = region;
		getInstance().context = activity;
		SdkInitializer.init(activity);
		activity.sendBroadcast(ActivityIntents.versionCheck(activity, activity.getPackageName()));
		LoginManager.appInfo = DeviceInfo.getInstance(activity);
		LoginManager.appInfo.gameId = clientId;
		// These are copied now, so ClientParams keeps the values read at init even if DeviceInfo
		// changes later.
		ClientParams.did = LoginManager.appInfo.deviceId;
		ClientParams.device_name = LoginManager.appInfo.deviceModel;
		ClientParams.game_version = LoginManager.appInfo.appVersion;
		ClientParams.os = LoginManager.appInfo.os;
		LoginManager.getInstance().startPrepareTask(activity);
		PurchaseManager.getInstance().startSetupWithKey(activity, googlePublicKey);
	}

	public void setFBCallbackManager(CallbackManager callbackManager) {
		WelvarenSDK.getInstance().callbackManager = callbackManager;
	}

	/**
	 * Stored on DeviceInfo, where the role logs and enterSuccessLog read it; they send whatever
	 * was set last.
	 */
	public void setServerId(String serverId) {
		DeviceInfo.getInstance(context).serverId = serverId;
	}

	/** The login dialog. */
	public void authorize(Activity activity, WelvarenDialogListener listener) {
		LoginManager.getInstance().login(activity, listener);
	}

	/** Login offers only the guest and Facebook sign-ins, outside the login dialog. */
	public void setOnlyFBLogin() {
		LoginManager.useDialogMode = false;
	}

	/** Switches to another account; the listener hears the new login. */
	public void switchUser(Activity activity, WelvarenDialogListener listener) {
		LoginManager.getInstance().register(activity, listener);
	}

	/** Binds the guest account to a social account: code 0 with the bound account's "username". */
	public void bindTmpAccount(Activity activity, final SsjjHaiWaiListener listener) {
		LoginManager.getInstance().welcomeBack(activity, new WelvarenDialogListener() {
			@Override
			public void onComplete(Bundle values) {
				SsjjHaiWaiParams params = new SsjjHaiWaiParams();
				params.add("username", values.getString("username"));
				listener.onCallback(0, "", params);
			}

			@Override
			public void onError(DialogError e) {
				listener.onCallback(1, e.getMessage(), new SsjjHaiWaiParams());
			}

			@Override
			public void onWelvarenException(WelvarenException e) {
				listener.onCallback(1, e.getMessage(), new SsjjHaiWaiParams());
			}

			@Override
			public void onCancel() {
				// Code 2 means the user cancelled.
				listener.onCallback(2, "", new SsjjHaiWaiParams());
			}
		});
	}

	/** The exit confirmation; the listener hears onLogout when the user confirms. */
	public void authLogout(Activity activity, WelvarenLogoutListener listener) {
		LoginManager.getInstance().logout(activity, listener);
	}

	/**
	 * A purchase: with isShowMC the recharge dialog and its channels, else Google Play directly.
	 * The listener hears the Google Play result.
	 */
	public void pay(Activity activity, WelvarenTradeInfo info, SsjjPurchaseCallBackListener listener) {
		// The listener is kept in a static field for both paths, so a second pay call replaces the
		// listener of one still running.
		PurchaseManager.purchaseCallbackListener = listener;
		if (info.isShowMC) {
			RechargeManager.getInstance().loadPayConfig();
			PayDialog dialog = new PayDialog(activity, info, true, listener);
			dialog.setCallbackInfo(info.callbackInfo);
			dialog.show(info);
		} else {
			PurchaseManager.getInstance().init(activity, info);
		}
	}

	/** Hands an activity result to the part of the SDK that started that activity. */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10001 reaches PurchaseManager; ImagePicker and VKLoginManager get
		// every result and have to pick out their own codes.
		if (requestCode == 10001) {
			PurchaseManager.getInstance().handleActivityResult(requestCode, resultCode, data);
		}
		ImagePicker.getInstance().handleActivityResult(requestCode, resultCode, data);
		VKLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/** Facebook friends who do not play yet. */
	public void getFBfriendsList(Activity activity, CallbackManager callbackManager, FBGetFriendsListCallback callback) {
		FBGetFriendsList.getInstance().setActivity(activity, callbackManager, callback);
		FBGetFriendsList.getInstance().getFriendsList();
	}

	/** Facebook friends who play, with their accounts. */
	public void getFBfriendsListWithAppInstall(Activity activity, CallbackManager callbackManager,
			FBGetFriendsListCallback callback) {
		FBLeaderBoardsFriends.getInstance().setActivity(activity, callbackManager, callback);
		FBLeaderBoardsFriends.getInstance().getFriendsList();
	}

	public void inviteFBfriends(Activity activity, List<String> ids, String message, CallbackManager callbackManager,
			WelvarenSocialCallback callback) {
		FBInviteFriends.getInstance().init(activity, ids, message, callbackManager, callback);
		FBInviteFriends.getInstance().inviteFriends();
	}

	public void shareToFB(Activity activity, FBShareDoc doc, CallbackManager callbackManager, WelvarenSocialCallback callback) {
		FBShareInformation.getInstance().FBShareInit(activity, doc, callbackManager, callback);
		FBShareInformation.getInstance().shareToFB();
	}

	/** Code 0 when joined now, 1 when already a member (the group opens), 2 on an error. */
	public void joinVKGroup(Activity activity, Integer groupId, String groupLink, SsjjHaiWaiListener listener) {
		VKInvite.getInstance().joinGroup(activity, groupId, groupLink, listener);
	}

	/** VK friends who play. */
	public void getVKFriendsInstall(Activity activity, WelvarenVKGetFriendsCallback callback) {
		VKInvite.getInstance().getFriendsInstall(activity, callback);
	}

	/** VK friends who do not play yet. */
	public void getVKFriendsUnInstall(Activity activity, WelvarenVKGetFriendsCallback callback) {
		VKInvite.getInstance().getFriendsUnInstall(activity, callback);
	}

	public void inviteToVK(Activity activity, Integer friendId, WelvarenSocialCallback callback) {
		VKInvite.getInstance().invite(activity, friendId, callback);
	}

	/** VK's share page for a web link. */
	public void shareToVK(Activity activity, String url, String title, String image, String description) {
		VKShare.getInstance().shareToVK(activity, url, title, image, description);
	}

	private WelvarenDataLog dataLog(Context context) {
		return WelvarenDataLog.getInstance(context, clientId);
	}

	/**
	 * Read at each call, so each log carries the account signed in at that moment.
	 */
	private static String uid() {
		return LoginManager.getInstance().getCurrentAccount().suid;
	}

	public void activityBeforeLoginLog(Context context) {
		dataLog(context).activityBeforeLoginLog();
	}

	public void activityOpenLog(Context context) {
		dataLog(context).activityOpenLog();
	}

	public void loadStartBeforeLoginLog(Context context) {
		LoginHelper.sendLog(context, LoginHelper.LOAD_START_LOG);
	}

	public void loadFinishBeforeLoginLog(Context context) {
		LoginHelper.sendLog(context, LoginHelper.LOAD_FINISH_LOG);
	}

	public void clickEnterLog(Context context) {
		LoginHelper.sendLog(context, LoginHelper.CLICK_ENTER_LOG);
	}

	/** The account entered this game server; the next login reports it as serverLastLogin. */
	public void loginServerLog(Context context, String serverId) {
		// ServerList is initialised on every call, before getInstance is used.
		ServerList.init(context);
		ServerList.getInstance().record(uid(), WelvarenSDK.mClientId, serverId);
		LoginHelper.sendLog(context, LoginHelper.LOGIN_SERVER_LOG);
	}

	public void createRoleLog(Context context, String roleName) {
		// The role name is kept in static RoleInfo, so the last one created or logged in is what
		// later readers see.
		RoleInfo.roleName = roleName;
		dataLog(context).createRoleLog(roleName, uid(), DeviceInfo.getInstance(context).serverId);
	}

	public void roleLoginLog(Context context, String roleName) {
		RoleInfo.roleName = roleName;
		dataLog(context).loginGameLog(roleName);
	}

	public void roleLevelLog(Context context, int roleLevel) {
		dataLog(context).roleLevelLog(String.valueOf(roleLevel), uid(), DeviceInfo.getInstance(context).serverId);
	}

	/** The player is in the game: the online reports and their heartbeat start. */
	public void enterSuccessLog(Context context) {
		dataLog(context).userOnlineLog(context, "", uid(), "", DeviceInfo.getInstance(context).serverId);
	}

	public void exitSuccessLog(Context context) {
		LoginHelper.sendLog(context, LoginHelper.EXIT_SUCCESS_LOG);
	}

	/** The session clock of the data log runs while the game is started. */
	public void onStart() {
		dataLog(context);
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	/** The data log's timers and the store connection end with the game. */
	public void onDestroy() {
		dataLog(context).release();
		PurchaseManager.getInstance().dispose();
	}

	/** The assistant's listener hears onSuccess once an account is signed in. */
	public void setPluginListener(WelvarenPluginListener listener) {
		WelvarenSDK.getInstance().setPluginListener(listener);
	}

	/** The customer-service page for the account, its server and role. */
	public void openCustomerServices(Activity activity, String serverId, String roleId) {
		WelvarenParameters params = new WelvarenParameters();
		// The query keeps this order: common parameters, token, server, then role.
		DeviceInfo.getInstance(activity).addCommonParams(params);
		params.add("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.add("server_id", serverId);
		params.add("role_id", roleId);
		WebPageLauncher.open(activity, ApiConfig.webBaseUrl + "help/question/add_question?" + CommonUtil.buildQuery(params),
				StringResources.get("聯繫客服"), null);
	}

	/** The game's page in the app store, then code 0. */
	public void storePraiseGuide(Activity activity, SsjjHaiWaiListener listener) {
		Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
		activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
		// Code 0 only means the page was requested, not that the user rated the game.
		listener.onCallback(0, "", new SsjjHaiWaiParams());
	}
}
