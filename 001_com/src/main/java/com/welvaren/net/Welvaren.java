package com.welvaren.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.b.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.LoginManager2;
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
	private Context context;

	public static synchronized Welvaren getInstance() {
		if (instance == null) {
			instance = new Welvaren();
		}
		return instance;
	}

	/**
	 * Sets the client's id, key and region, and reads the device with the game's activity before
	 * any part of the SDK asks for it; Google Play orders paid but not yet delivered are recovered.
	 */
	public static void init(Activity activity, String clientId, String clientKey, String googlePublicKey, String region) {
		Welvaren.clientId = clientId;
		WelvarenSDK.mClientId = clientId;
		WelvarenSDK.mClientKey = clientKey;
		WelvarenSDK.mRegion = region;
		getInstance().context = activity;
		DeviceInfo.getInstance(activity).gameId = clientId;
		LoginManager.getInstance().startPrepareTask(activity);
		PurchaseManager.getInstance().startSetupWithKey(activity, googlePublicKey);
	}

	public void setFBCallbackManager(CallbackManager callbackManager) {
		WelvarenSDK.getInstance().callbackManager = callbackManager;
	}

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
		if (info.isShowMC) {
			RechargeManager.getInstance().loadPayConfig();
			PayDialog dialog = new PayDialog(activity, info, true, listener);
			dialog.setCallbackInfo(info.callbackInfo);
			dialog.show(info);
		} else {
			PurchaseManager.purchaseCallbackListener = listener;
			PurchaseManager.getInstance().init(activity, info);
		}
	}

	/** Hands an activity result to the part of the SDK that started that activity. */
	public void doOnActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10001) {
			PurchaseManager.getInstance().handleActivityResult(requestCode, resultCode, data);
		}
		LoginManager2.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
