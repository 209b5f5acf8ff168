/*
 * Runs the SDK's sign-in flow: a dialog of pages, auto-login from saved accounts, password, SMS,
 * guest and social sign-in requests, and the hand-off of the result to the caller's listener. One
 * instance from getInstance keeps the state, with many fields static so they outlive a flow. Each
 * public entry point (login, register, welcomeBack, loginWithSms) closes the old dialog, stores
 * the caller's listener, rebuilds the dialog through initSdk, then picks a page or starts an
 * auto-login. Pages are chained through their previous links in switchPage and unwound by
 * goBackPage. handleLoginResult stores the signed-in account in the AccountStore slots, builds the
 * result bundle, notifies dialogListener and then fetches config. Most methods need initSdk to
 * have run first, since it sets context and builds contentLayout.
 */
package com.welvaren.sdk.base.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.facebook.AccessToken;
import com.welvaren.net.DebugUtil;
import com.welvaren.net.DialogError;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.EventLogger;
import com.welvaren.sdk.SdkCallback;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.Tracker;
import com.welvaren.sdk.base.account.AccountList;
import com.welvaren.sdk.base.data.DatabaseUtil;
import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.data.SdkInitializer;
import com.welvaren.sdk.base.data.ServerEntry;
import com.welvaren.sdk.base.data.ServerList;
import com.welvaren.sdk.base.data.UserInfo;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.util.DialogUtils;
import com.welvaren.sdk.base.util.StringUtil;
import com.vk.sdk.VKSdk;

import java.util.ArrayList;

import org.json.JSONObject;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.HttpCache;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

/**
 * Held as a single lazily created instance; static fields such as context, loginDialog and
 * currentAccount are shared by every flow and are not cleared by resetViews.
 */
public class LoginManager {

	/**
	 * True selects the paged dialog; false uses TempLoginPage and WelcomePage, and hideLoadingView
	 * then hides the dialog window itself.
	 */
	public static boolean useDialogMode = true;
	public static boolean isSetupDone = false;
	public static boolean isLoginInProgress = false;
	/**
	 * Set by checkAutoLogin when the newest saved account has a usable auto-login string; while
	 * true, handleLoginError skips its toast.
	 */
	public static boolean hasLocalAccount = false;
	/**
	 * Set to 15 just before a Google re-sign-in in signOutByType and signOutByAccount.
	 */
	public static int googleRequestCode = 0;
	/**
	 * Set to 11 before every Facebook sign-in started here.
	 */
	public static int facebookRequestCode = 0;
	private static String configVersionKey = "config_version";
	private static String configGlobalKey = "config_global";
	private static String configMailInfoKey = "config_mailinfo";
	/**
	 * Type of the page last shown; LoginWelvarenDialogListenerImpl treats 2, as set by
	 * showQuickLogin(2) for a guest, as a bind rather than a login.
	 */
	public static int currentViewType = 0;
	static final String TAG = LoginManager.class.getSimpleName();
	private static LoginManager instance = null;
	/**
	 * Null after hideDialog, so showDialog does nothing until initSdk builds a new one; login and
	 * register read a non-null dialog as an open flow for their 2-second throttle.
	 */
	static Dialog loginDialog = null;
	/**
	 * Written by initSdk and, only while still null, by startPrepareTask; the constructor passes
	 * whatever value it has at that moment to DeviceInfo.getInstance.
	 */
	static Context context = null;
	public static DeviceInfo appInfo = null;
	/**
	 * Set by handleLoginResult; getCurrentAccount hides the null case behind an empty UserInfo.
	 */
	static UserInfo currentAccount = null;
	static AccountStore accountStore = null;
	/**
	 * Filled at most once per flow by getCachedAccounts; resetViews drops it.
	 */
	static ArrayList cachedAccounts = null;
	/**
	 * Read when the email reset page builds its message, so it must be set before
	 * showEmailResetPage.
	 */
	public static String lastEmail = "";
	static String invalidTokenKey = "invalid_token";
	private static String userStatPrefs = "user_stat";
	protected static String loginCountKey = "login_count";
	protected static String loginEverKey = "login_ever";
	protected static String fbStatePrefs = "fb_state";
	protected static String fbTokenKey = "fb_tk";

	private GradientDrawable topLineDrawable;
	PrepareTask prepareTask;
	/**
	 * These values match the literals 2003, 2004 and 2005 that signOutByType compares against.
	 */
	private final int reqCodeSso = 2002;
	private final int reqCodeFacebook = 2003;
	private final int reqCodeGoogle = 2004;
	private final int reqCodeVk = 2005;
	/**
	 * 1 for login, 2 for register and account switch, 3 for SMS login and welcome back.
	 */
	int loginFlowType;
	String loginFailedMsg;
	UserInfo pendingAccount;
	FrameLayout dialogContainer;
	private ViewGroup rootView;
	private FrameLayout loadingOverlay;
	FrameLayout contentLayout;
	private Page currentPage;
	LoginPage loginPage;
	private LoginPage registerPage;
	private LoginPage bindPage;
	private LoginPage emailResetPage;
	private QuickLoginPage quickLoginPage;
	private LogoutHelper logoutHelper;
	private NoticePage noticePage;
	private ErrorPage errorPage;
	TempLoginPage tempLoginPage;
	WelcomePage welcomeBackPage;
	private LoginPage pwdResetPage;
	private LoginPage smsPage;
	private GuidePage guidePage;
	LoadingView loadingView;
	private FooterView footerView;
	/**
	 * Caller's listener for the current flow; resetViews and endBind set it to null, so it must be
	 * assigned after resetViews.
	 */
	volatile WelvarenDialogListener dialogListener;
	volatile LoginCallbackListener loginCallback;
	/**
	 * Starts at 9; with platform id "4", handleLoginResult saves the Facebook user id only when
	 * the dialog mode is off and this is 7.
	 */
	int loginMode;
	/**
	 * Time of the last startLogin, read by login's throttle; lastFbLoginTime plays the same part
	 * for register.
	 */
	private long lastLoginTime = 0;
	private long lastFbLoginTime = 0;
	private TopLineView topLine;
	/**
	 * False while the error page from autoLogin is up, true once onErrorDismiss has run.
	 */
	boolean isErrorShown;
	/**
	 * Set when two views start sliding; switchPage and goBackPage then do nothing. This class
	 * clears it only for the non-animated case, and SwitchAnimationListener gets both views when
	 * the slide ends.
	 */
	boolean isAnimating;
	long lastRefreshTime;
	private DialogInterface.OnKeyListener keyListener;
	private View.OnClickListener clickListener;
	TempUserManager tempUserManager;
	private PageListener pageListener;
	private PasswordListener passwordListener;
	private SwitchListener switchListener;
	private WelcomeListener welcomeListener;
	DeviceInfo sdkConfig;
	/**
	 * Tells getCachedAccounts whether cachedAccounts is already read; resetViews and
	 * clearCurrentAccount set it back to false.
	 */
	boolean accountsLoaded;
	private QuickLoginListener quickLoginListener;
	private BindListener bindListener;
	// 是否自动登录中 true...是 false...否
	private boolean isAutoLogging;

	/**
	 * Every listener gets this instance so page events come back here; loginFailedMsg is replaced
	 * by its localized text in initSdk.
	 */
	private LoginManager() {
		this.loginFlowType = 0;
		this.loginFailedMsg = "登入失敗，請重新登入";
		this.loginMode = 9;
		this.keyListener = new DialogKeyListener(this);
		this.clickListener = new ViewClickListener(this);
		this.pageListener = new LoginPageListener(this);
		this.passwordListener = new PasswordInputListener(this);
		this.switchListener = new SwitchViewListener(this);
		this.welcomeListener = new WelcomeViewListener(this);
		this.sdkConfig = DeviceInfo.getInstance(context);
		this.accountsLoaded = false;
		this.quickLoginListener = new QuickLoginViewListener(this);
		this.bindListener = new BindViewListener(this);
		this.isAutoLogging = false;
	}

	/**
	 * A new SMS page is built each time, so earlier input is dropped; switchPage links it back to
	 * the page shown before it.
	 */
	final void showSmsPage() {
		currentViewType = LoginPage.TYPE_SMS;
		if (this.smsPage != null) {
			this.smsPage = null;
		}
		this.smsPage = new LoginPage(context);
		this.smsPage.setListener(this.pageListener);
		this.smsPage.setViewType(LoginPage.TYPE_SMS);
		switchPage(this.smsPage);
	}
	
	// 显示新手引导界面
	final void showGuidePage() {
		currentViewType = LoginPage.TYPE_SMS;
		if (guidePage != null) {
			guidePage = null;
		}
		// A fresh page each call, wired to passwordListener rather than pageListener.
		guidePage = new GuidePage(context);
		guidePage.setListener(passwordListener);
		switchPage(guidePage);
	}
	
	/**
	 * Only a LoginPage is touched: the keyboard is hidden for its account field and its input is
	 * cleared, which goBackPage does before leaving the page.
	 */
	final void refreshPage() {
		if (currentPage == null || !(currentPage instanceof LoginPage))
			return;
		hideKeyboard(((LoginPage) currentPage).views.accountInput);
		((LoginPage) currentPage).clearInput();
	}
	
	/**
	 * Any previous manager is dropped, not stopped, and a new one is built and started with a
	 * TempUserCallback on every call.
	 */
	final void showTempUserLogin() {
		if (tempUserManager != null) {
			tempUserManager = null;
		}
		if (tempUserManager == null) {
			tempUserManager = new TempUserManager(context,
					new TempUserCallback(this));
			tempUserManager.start();
		}
	}

	/**
	 * Shows the config values in one alert titled with the package label and writes the same text
	 * to the log.
	 */
	final void logDeviceInfo() {
		String title = "" + sdkConfig.packageLabel;
		String str = "base: " + WelvarenSDK.SDK_VERSION;
		str += "\nclientId: " + sdkConfig.gameId;
		str += "\nserverId: " + sdkConfig.serverId;
		str += "\nchannel_id: " + sdkConfig.channelId;
		str += "\ndid: " + sdkConfig.deviceId;
		str += "\nregister: " + sdkConfig.defaultRegister;
		str += "\nnetworkType: " + sdkConfig.netMode;
		str += "\nappVersion: " + sdkConfig.appVersion;
		str += "\nosVersion: " + sdkConfig.osVersion;
		str += "\n: " + sdkConfig.deviceModel;
		str += "\n" + sdkConfig.screenSize;
		Log.i("", title + "\n" + str);
		DialogUtils.showAlert(context, title, str);
	}

	/**
	 * The store is read only on the first call of a flow, after creating the store if a context
	 * exists. Any exception is swallowed and the last cached list, or null, is returned.
	 */
	final ArrayList getCachedAccounts() {
		ArrayList accounts = null;
		try {
			if (!this.accountsLoaded) {
				if ((this.accountStore == null) && (context != null)) {
					this.accountStore = new AccountStore(context);
				}
				if (this.accountStore != null) {
					this.cachedAccounts = this.accountStore.getAccounts();
					this.accountsLoaded = true;
				}
			}
			accounts = this.cachedAccounts;
		} catch (Exception e) {
		}
		return accounts;
	}

	/**
	 * GET request with the device parameters and the current account's oauth token; ConfigCallback
	 * handles the reply. With no account, the token comes from an empty UserInfo.
	 */
	private void fetchConfig() {
		String url = ApiConfig.apiUrl + "pay/util/config";
		RequestParams params = new RequestParams();
		getInstance().appInfo.fillRequestParams(params);
		params.addBodyParameter("oauth_token", LoginManager.getInstance()
				.getCurrentAccount().oauthToken);
		new HttpUtils().send(HttpMethod.GET, url,
				params, new ConfigCallback(this));
	}
	
	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}
	
	/**
	 * commit writes synchronously, so getLoginCount sees the new value at once.
	 */
	private void saveLoginCount(Context context, int count) {
		context.getSharedPreferences(userStatPrefs, 0).edit()
				.putInt(loginCountKey, count).commit();
	}

	private void saveLoginEver(Context context, boolean loggedIn) {
		context.getSharedPreferences(userStatPrefs, 0).edit()
				.putBoolean(loginEverKey, loggedIn).commit();
	}
	
	/**
	 * Page switches through here always slide.
	 */
	private void switchView(View oldView, View newView, boolean direction) {
		switchViewAnimated(oldView, newView, direction, true);
	}
	
	/**
	 * With one view only, it is attached to contentLayout if needed and shown without any
	 * animation; with both, the old one slides out and the new one slides in.
	 */
	private void switchViewAnimated(View oldView, View newView, boolean direction,
			boolean animated) {
		if ((newView == null) && (oldView == null)) {
			return;
		}
		if ((newView != null) && (oldView == null)) {
			if (!isViewAdded(newView) && (this.contentLayout != null)) {
				this.contentLayout.addView(newView);
			}
			newView.setVisibility(View.VISIBLE);
			return;
		} else if ((newView == null) && (oldView != null)) {
			if (!isViewAdded(oldView) && (this.contentLayout != null)) {
				this.contentLayout.addView(oldView);
			}
			oldView.setVisibility(View.VISIBLE);
			return;
		} else {
			this.isAnimating = true;
			// Forward (direction false): old moves from 0 to -1 width (leaves left), new from 1 to
			// 0 (enters from the right). Back (true): old goes 0 to 1, new comes -1 to 0.
			int offset[] = { 0, -1, 1, 0 };
			if (direction) {
				offset[0] = 0;
				offset[1] = 1;
				offset[2] = -1;
				offset[3] = 0;
			}
			TranslateAnimation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, offset[0], Animation.RELATIVE_TO_SELF, offset[1], Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			TranslateAnimation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, offset[2], Animation.RELATIVE_TO_SELF, offset[3], Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
			outAnimation.setDuration(250);
			outAnimation.setRepeatCount(0);
			outAnimation.setInterpolator(new LinearInterpolator());
			inAnimation.setDuration(250);
			inAnimation.setRepeatCount(0);
			inAnimation.setInterpolator(new LinearInterpolator());
			outAnimation.setAnimationListener(new SwitchAnimationListener(this, oldView, newView));
			// Both views must be children of contentLayout for the slide, so contentLayout has to
			// exist on this path.
			if (!isViewAdded(oldView)) {
				this.contentLayout.addView(oldView);
			}
			if (!isViewAdded(newView)) {
				this.contentLayout.addView(newView);
			}
			oldView.clearAnimation();
			newView.clearAnimation();
			if (animated) {
				oldView.startAnimation(outAnimation);
				newView.startAnimation(inAnimation);
			} else {
				this.isAnimating = false;
			}
			// When animated the old view stays visible so its slide can be seen; without animation
			// it is hidden at once and isAnimating is already false.
			oldView.setVisibility(animated ? View.VISIBLE : View.GONE);
			newView.setVisibility(View.VISIBLE);
			return;
		}
	}
	
	private void hideKeyboard(EditText editText) {
		((InputMethodManager) context.getSystemService(
				Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
				editText.getWindowToken(), 0);
	}
	
	// 自动登入
	void autoLogin(final UserInfo ui, final boolean isUsingAccountList) {
		// From the account list the dialog loses its background and shows the error page with the
		// account kind and username; otherwise only the loading overlay appears.
		if (isUsingAccountList) {
			clearBackground();
			String displayName = StringResources.get("4399SY帳號");
			if (ui.isTempAccount()) {
				displayName = StringResources.get("遊客帳號");
			}
			showDialog();
			showErrorPage(displayName, ui.username);
		} else {
			showLoading(StringResources.get("登入中..."));
		}
		// Stays true until doLogin starts a manual login.
		this.isAutoLogging = true;
		String url = ApiConfig.apiUrl + "service/user/auto_login";
		RequestParams requestParams = new RequestParams();
		this.appInfo.fillRequestParams(requestParams);
		requestParams.addBodyParameter("autoStr", ui.autoStr);
		HttpUtils httpClient = new HttpUtils();
		// A 100 ms cache expiry for this client, on top of the caching initSdk turns off.
		httpClient.configCurrentHttpCacheExpiry(100L);
		// AutoLoginCallback receives the account and the list flag, so it knows which screen it
		// came from.
		httpClient.send(HttpMethod.POST, url, requestParams,
				new AutoLoginCallback(this, isUsingAccountList, ui));
	}
	
	void handleLoginError(UserInfo ui, boolean param,
			String errorString) {
		// A toast only when no saved account had an auto-login string.
		if (!hasLocalAccount) {
			DialogUtils.showToast(context, errorString);
		}
		if (useDialogMode) {
			// With the dialog already showing and a login page built, that page is reused with
			// auto-show on; otherwise the dialog is shown and showLoginDialog picks the page.
			if ((param) && (loginDialog != null)) {
				if (!loginDialog.isShowing()) {
					showDialog();
					showLoginDialog();
				} else {
					if (loginPage != null) {
						loginPage.setViewType(LoginPage.TYPE_LOGIN);
						switchPage(loginPage);
						loginPage.setAutoShow(true);
					} else {
						showDialog();
						showLoginDialog();
					}
				}
			}
			// Runs in dialog mode even without param, so a social account is sent back to its
			// provider's sign-in.
			signOutByAccount(ui);
			if (loginPage != null) {
				loginPage.views.accountInput.setText("");
				loginPage.resetForm();
			}
		} else {
			// In list-less mode the dialog is closed and the temporary login page shown instead.
			hideDialog();
			showLoginDialog();
		}
	}
	
	/** A refused bind ends the bind: its listener hears the error and the guest stays signed in. */
	final void endBind(String message) {
		DialogUtils.showToast(context, message);
		WelvarenDialogListener listener = dialogListener;
		// The field is cleared before hideDialog, so it no longer points at the listener while the
		// dialog closes; the local copy still gets the error once.
		dialogListener = null;
		hideDialog();
		if (listener != null) {
			listener.onError(new DialogError(message));
		}
	}

	void doLogin(LoginRequest loginRequest) {
		this.isAutoLogging = false;
		RequestParams requestParams = new RequestParams();
		appInfo.fillRequestParams(requestParams);
		requestParams.addBodyParameter("redirect_uri", ApiConfig.redirectUri);
		String path = "";
		String suffix;
		// Type picks the action and path: 4 and 8 register, 6 is SMS with its code, 7 logs into a
		// game account, anything else is a normal login. E.g. 4 gives apiUrl+"user/entry/register"
		// with _a=reg.
		if (loginRequest.type == 4) {// Register
			suffix = "reg";
			path = "user/entry/register";
		} else if (loginRequest.type == 6) {// Sms
			suffix = "phoneReg";
			requestParams.addBodyParameter("smsCode", "" + loginRequest.smsCode);
		} else if (loginRequest.type == 7) {// 登录游戏账户
			suffix = "login";
			requestParams.addBodyParameter("game_user", "" + loginRequest.gameUser);
			requestParams.addBodyParameter("need_bind", "" + loginRequest.needBind);
			requestParams.addBodyParameter("game_bind_suid", "" + loginRequest.gameBindSuid);
		} else if (loginRequest.type == 8) {// 创建游戏账户
			suffix = "reg";
			path = "user/entry/register";
			requestParams.addBodyParameter("tmp_user_name", "" + loginRequest.gameUser);
		} else {// Normal
			suffix = "login";
			path = "user/entry/login";
		}
		requestParams.addBodyParameter("_a", suffix);
		requestParams.addBodyParameter("user_name", loginRequest.userName);
		requestParams.addBodyParameter("user_pwd", loginRequest.password);
		// Captcha fields go out only when the form supplied them.
		if (loginRequest.captchaId != null) {
			requestParams.addBodyParameter("captchaId", loginRequest.captchaId);
		}
		if (loginRequest.captcha != null) {
			requestParams.addBodyParameter("captcha", loginRequest.captcha);
		}
		String url = ApiConfig.apiUrl + path;
		// The request is copied for LoginCallback, so later edits to the caller's object do not
		// reach the callback.
		LoginRequest request = new LoginRequest(this, loginRequest);
		HttpUtils client = new HttpUtils();
		client.configCurrentHttpCacheExpiry(100L);
		client.send(HttpMethod.POST, url, requestParams, new LoginCallback(this, request));
	}
	
	/**
	 * Ignored while a slide runs, so fast taps cannot stack switches.
	 */
	void switchPage(Page page) {
		if (isAnimating)
			return;
		// Each switch restores the white rounded background that clearBackground may have removed.
		initTopLine();
		Page prePage = currentPage;
		// A page already in the history is returned to and keeps its own back target; the current
		// page is shown alone again.
		boolean inHistory = false;
		for (Page p = prePage; p != null; p = p.getPrevious()) {
			inHistory |= p == page;
		}
		// Switching to the page already shown clears the content and, with no old view, re-adds
		// its view alone without a slide.
		if (prePage == page) {
			clearContent();
		}
		// E.g. login then register, then login again: login is in the history, so it slides in
		// from the left and keeps its own previous link.
		View preView = prePage == null || prePage == page ? null : prePage.getView();
		View pageView = page == null ? null : page.getView();
		switchView(preView, pageView, inHistory);
		if (page != null && !inHistory) {
			// The previous link is what goBackPage follows.
			page.setPrevious(prePage);
		}
		currentPage = page;
	}
	
	/**
	 * The page argument is not read; context must be an Activity for the cast.
	 */
	void facebookSignIn(LoginPage page) {
		facebookRequestCode = 11;
		WelvarenSDK.getInstance().facebookSignIn((Activity) context, facebookRequestCode);
	}
	
	private void showErrorPage(String title, String content) {
		// Built once and reused; its click listener ends the error state.
		if (errorPage == null) {
			errorPage = new ErrorPage(context);
			errorPage.view.setOnClickListener(new ErrorClickListener(this));
		}
		errorPage.update(title, content);
		// The error page replaces every other child, so no slide is involved.
		contentLayout.removeAllViews();
		contentLayout.addView(errorPage.getView());
		isErrorShown = false;
	}

	/**
	 * keyInt tells the source: 2 uses the main slot, any other value the backup slot, 7 and 8 are
	 * also recorded by LoginRecorder, and 11 comes from the Facebook listener below.
	 */
	boolean handleLoginResult(int keyInt, JSONObject jsonObject,
			Bundle resultBundle) {
		// With nothing to read, the login page is shown and false is returned without touching any
		// account.
		if ((jsonObject == null) && (resultBundle == null)) {
			showLoginDialog();
			return false;
		}
		if ((jsonObject != null) || (resultBundle != null)) {
			if (jsonObject != null) {
				DebugUtil.debug("ssjjSdkLog", "validate values:"
						+ jsonObject.toString());
			}
			UserInfo userInfo = null;
			// When only resultBundle is given, as from the Facebook listener with 11, the account
			// is read from the bundle's values under the same keys.
			if (jsonObject == null) {
				java.util.Map<String, Object> values = new java.util.HashMap<String, Object>();
				for (String key : resultBundle.keySet())
					values.put(key, resultBundle.get(key));
				jsonObject = new JSONObject(values);
			}
			userInfo = UserInfo.fromJson(jsonObject);
			// Only one slot holds the new account; the other is emptied, and the account is saved
			// to the list as well.
			if (keyInt == 2) {
				this.accountStore.setAccount(null, AccountStore.SLOT_BACKUP);
				this.accountStore.setAccount(userInfo, AccountStore.SLOT_MAIN);
				this.accountStore.saveAccount(userInfo);
			} else {
				this.accountStore.setAccount(null, AccountStore.SLOT_MAIN);
				this.accountStore.setAccount(userInfo, AccountStore.SLOT_BACKUP);
				this.accountStore.saveAccount(userInfo);
			}
			this.currentAccount = userInfo;
			if ((keyInt == 7) || (keyInt == 8)) {
				new LoginRecorder(context).record(userInfo.username);
			}
			// A TMP account whose tempFlag is "1" is reported to the caller as a new guest.
			if ("TMP".equals(userInfo.accountType) && "1".equals(userInfo.tempFlag)) {
				userInfo.isNewTempUser = "1";
			}
			
			final Bundle loginBundle = buildLoginBundle(userInfo);
			// In list-less mode a normal, non-guest, non-Facebook account only gets its binding
			// removed; the loading view closes and the listener, config fetch and tasks below are
			// skipped.
			if (!useDialogMode && (userInfo != null) && !userInfo.username.contains("@tmp") && !userInfo.username.contains("@facebook")) {
				removeBind(userInfo.oauthToken);
				hideLoadingView();
				return true;
			}
			// "common" carries the signed parameter string built from the account and device info.
			loginBundle.putString("common", buildRequestParams(this.currentAccount, appInfo));
			
			this.loginCallback = new LoginResultListener(this, loginBundle);
			if ("4".equals(DeviceInfo.getInstance(context).platformId)) {
				if ((this.dialogListener != null) && (loginBundle != null)) {
					this.dialogListener.onComplete(loginBundle);
				}
				if (useDialogMode || (loginMode != 7)) {
				} else {
					saveFbToken(context, AccessToken.getCurrentAccessToken().getUserId());
				}
				hideDialog();
			} else {
				// Only after an earlier login can a guest with no saved-accounts flag and no ready
				// SDK be sent to the quick login page (type 2) instead of completing. The first
				// login always completes, since saveLoginEver runs afterwards.
				if (wasLoggedIn(context)) {
					boolean hasAccounts = context.getSharedPreferences(DeviceInfo.USER_ACCOUNTS_KEY, 0).getBoolean(DeviceInfo.USER_ACCOUNTS_KEY, false);
					if (userInfo.isTempAccount() && !hasAccounts && !DeviceInfo.sdkReady) {
						showQuickLogin(2);
					} else {
						if ((this.dialogListener != null) && (loginBundle != null)) {
							this.dialogListener.onComplete(loginBundle);
						}
						hideDialog();
					}
				} else {
					if ((this.dialogListener != null) && (loginBundle != null)) {
						this.dialogListener.onComplete(loginBundle);
					}
					hideDialog();
				}
			}
			WelvarenSDK.getInstance().updateUserInfoToAssistant();
		}
		// Also reached when both inputs were null has already returned, so only real results mark
		// the user as having logged in.
		saveLoginEver(context, true);
		// Config fetch, logout helper and ConfigTask run after every completed result, including
		// the bind-page case.
		fetchConfig();
		LogoutHelper.init(context);
		new ConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
				new String[0]);
		return true;
	}
	
	/**
	 * Compares only the direct children of contentLayout by identity; false when there is no
	 * layout.
	 */
	private boolean isViewAdded(View view) {
		boolean flag = false;
		if (contentLayout != null) {
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				if (view == contentLayout.getChildAt(i)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Input is cleared first; while a slide runs, true is returned as if handled.
	 */
	private boolean goBackPage(boolean animated) {
		refreshPage();
		if (isAnimating)
			return true;
		Page previous = currentPage == null ? null : currentPage.getPrevious();
		Page p = currentPage;
		View previousView = previous == null ? null : previous.getView();
		View current = p == null ? null : p.getView();
		// Back direction: the current page slides right and the previous one enters from the left.
		// With no previous page, the current view stays shown, currentPage becomes null and false
		// is returned.
		switchViewAnimated(current, previousView, true, animated);
		currentPage = previous;
		return (previous != null);
	}
	
	void signOutByType(int type) {
		// Facebook just signs in again; Google is signed out and then in with code 15; VK logs out
		// and signs in with mode 14. Other values do nothing.
		if (type == 2003) {
			facebookSignIn(null);
		} else if (type == 2004) {
			googleRequestCode = 15;
			WelvarenSDK.getInstance().googleSignOut((Activity) context);
			WelvarenSDK.getInstance().googleSignInAccount((Activity) context);
		} else if (type == 2005) {
			VKLoginManager.mode = 14;
			VKSdk.logout();
			VKLoginManager.getInstance().signIn((Activity) context);
		}
	}
	
	private void signOutByAccount(UserInfo ui) {
		// Checked in this order, so a username containing both "facebook" and "google" goes to
		// Facebook; a username with none of the three does nothing.
		if (ui.username.contains("facebook")) {
			facebookSignIn(null);
		} else if (ui.username.contains("google")) {
			googleRequestCode = 15;
			WelvarenSDK.getInstance().googleSignOut((Activity) context);
			WelvarenSDK.getInstance().googleSignInAccount((Activity) context);
		} else if(ui.username.contains("@vk")) {
            VKLoginManager.mode = 14;
            VKSdk.logout();
            VKLoginManager.getInstance().signIn((Activity) context);
        }
	}
	
	private void showPageDelayed(Page page) {
		if ((page == null) || (this.contentLayout == null)) {
			return;
		}
		// Shows the page 100 ms later on the layout's message queue; nothing happens without a
		// page or a layout.
		this.contentLayout.postDelayed(new DelayedPageShow(this, page),
				100L);
	}

	private void showAccountErrorDialog(String message, String retryText) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(StringResources.get("帳號或密碼輸入錯誤"));
		builder.setMessage(message);
		builder.setPositiveButton(StringResources.get("找回密碼"),
				new ForgotPasswordClickListener(this));
		builder.setNegativeButton(retryText, new RetryClickListener(this));
		// Not cancelable, so the user must pick either password recovery or retry.
		builder.setCancelable(false);
		builder.show();
	}
	
	private Bundle buildLoginBundle(UserInfo userInfo) {
		Bundle bundle = new Bundle();
		bundle.putString("suid", userInfo.suid);
		bundle.putString("username", userInfo.username);
		bundle.putString("timestamp", userInfo.timestamp);
		bundle.putString("suidSignStr", userInfo.suidSignStr);
		bundle.putString("signStr", userInfo.signStr);
		bundle.putString("targetServerId", userInfo.targetServerId);
		bundle.putString("isNewTempUser", userInfo.isNewTempUser);
		// Same values under snake-case and camel-case keys, so callers can read either form.
		bundle.putString("is_new_game_user",
				userInfo.isNewGameUser);
		bundle.putString("isNewGameUser", userInfo.isNewGameUser);
		boolean userAccountsContainsEmail = context
				.getSharedPreferences(DeviceInfo.USER_ACCOUNTS_KEY, 0)
				.getBoolean(DeviceInfo.USER_ACCOUNTS_KEY, false);
		// Same guest test as in handleLoginResult: guest account, no saved-accounts flag and SDK
		// not ready.
		if ((userInfo.isTempAccount()) && !userAccountsContainsEmail &&
				!DeviceInfo.sdkReady) {
			bundle.putBoolean("showBindGuide", true);
			Log.i("sdk log", "isTempAccount:" + userInfo.isTempAccount());
			Log.i("sdk log", "getUserAccountsBefore:"
					+ userAccountsContainsEmail);
			Log.i("sdk log", "AppInfo.userAccountsContainsEmail:"
					+ DeviceInfo.sdkReady);
		} else {
			bundle.putBoolean("showBindGuide", false);
		}
		// Last login time for this suid and client id from ServerList, "0" when no entry is found.
		ServerEntry serverEntry = ServerList.findServer(
				ServerList.getInstance(), userInfo.suid,
				WelvarenSDK.mClientId);
		String serverLastLogin = "0";
		if (serverEntry != null) {
			serverLastLogin = serverEntry.lastLogin;
		}
		bundle.putString("server_last_login", serverLastLogin);
		bundle.putString("serverLastLogin", serverLastLogin);
		return bundle;
	}
	
	private void initSdk(Context context) {
		// Context is set first because every init call below takes it; the assignment writes the
		// static field.
		this.context = context;
		DrawableLoader.init(context);
		// Caching is turned off for both GET and POST in all clients, with a default expiry of 1
		// ms.
		HttpCache.setDefaultExpiryTime(1L);
		HttpUtils.sHttpCache.setEnabled(HttpMethod.GET, false);
		HttpUtils.sHttpCache.setEnabled(HttpMethod.POST, false);
		DatabaseUtil.init(context);
		SdkInitializer.init(context);
		ServerList.init(context);
		appInfo = DeviceInfo.getInstance(context);
		accountStore = new AccountStore(context);
		// The dialog must exist before its content view is set below.
		createDialog(context);
		buildContentViews(context);
		loginDialog.setContentView(rootView);
		rootView.setOnClickListener(new RootClickListener(this));
		// Reset to false on every flow start.
		isSetupDone = false;
		loginFailedMsg = StringResources.get("登入失敗，請重新登入");
	}
	
	boolean isValidPassword(String password) {
		// Length 6 to 32 inclusive: 5 characters fails, 32 passes; a null password throws.
		if ((password.length() < 6) || (password.length() > 32))
			return false;
		return true;
	}
	
	private void createDialog(Context context) {
		loginDialog = DialogFactory.create(context);
		loginDialog.setOnKeyListener(keyListener);
		// Back key goes to keyListener; outside touches never close the dialog.
		loginDialog.setCancelable(true);
		loginDialog.setCanceledOnTouchOutside(false);
		loginDialog.setOnDismissListener(new DialogDismissListener(this));
        // Resource id 0 gives the window no show or hide animation.
        loginDialog.getWindow().setWindowAnimations(0);
	}
	
	private void showToastIfValid(String message) {
		// Empty messages produce no toast.
		if (!StringUtil.isNotEmpty(message))
			return;
		DialogUtils.showToast(context, message);
	}
	
	/**
	 * Tree: rootView fills the window, an inner layout sized to the screen holds dialogContainer,
	 * which holds contentLayout and, on top because added later, loadingOverlay with the loading
	 * and footer views.
	 */
	private void buildContentViews(Context parent) {
		rootView = new RootLayout(this, parent);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rootView.setBackgroundColor(0x00000000);
		rootView.setLayoutParams(rootParams);
		dialogContainer = new FrameLayout(parent);
		FrameLayout.LayoutParams dialogParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		dialogParams.gravity = Gravity.CENTER;
		// The dialog box has a fixed dp size chosen by orientation.
		if (DrawableLoader.screenWidth > DrawableLoader.screenHeight) {
			dialogParams.width = DrawableLoader
					.dp(LayoutSizes.landscapeWidth);
			dialogParams.height = DrawableLoader
					.dp(LayoutSizes.landscapeHeight);
		} else {
			dialogParams.width = DrawableLoader
					.dp(LayoutSizes.portraitWidth);
			dialogParams.height = DrawableLoader
					.dp(LayoutSizes.portraitHeight);
		}

		dialogContainer.setLayoutParams(dialogParams);
		// The top line is added here before the content, since dialogContainer is already set.
		initTopLine();
		loadingOverlay = new FrameLayout(parent);
		loadingOverlay.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		contentLayout = new FrameLayout(parent);
		contentLayout
				.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		dialogContainer.addView(contentLayout);
		dialogContainer.addView(loadingOverlay);
		FrameLayout layout = new FrameLayout(parent);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		// The inner layout always gets the larger screen side as its width and the smaller as its
		// height.
		if (DrawableLoader.screenWidth > DrawableLoader.screenHeight) {
			layoutParams.width = DrawableLoader.screenWidth;
			layoutParams.height = DrawableLoader.screenHeight;
		} else {
			layoutParams.width = DrawableLoader.screenHeight;
			layoutParams.height = DrawableLoader.screenWidth;
		}
		
		layout.setLayoutParams(layoutParams);
		layout.addView(dialogContainer);
		rootView.addView(layout);
		loadingView = new LoadingView(context);
		loadingOverlay.addView(loadingView.getView());
		footerView = new FooterView(context);
		loadingOverlay.addView(footerView.getView());
		contentLayout.removeAllViews();
		// Stays hidden until showLoading makes it visible.
		loadingOverlay.setVisibility(View.GONE);
	}
	
	private void startLogin(Context context, WelvarenDialogListener listener) {
		// Order matters: resetViews clears dialogListener, so the listener is stored afterwards,
		// and checkAutoLogin needs initSdk's dialog and store.
		Tracker.start(WelvarenSDK.TAG_LOGIN);
		long current = System.currentTimeMillis();
		lastLoginTime = current;
        loginFlowType = 1;
		// Adds one to the stored count, which starts at 0.
		saveLoginCount(context, getLoginCount(context) + 1);
		hideDialog();
		resetViews();
		dialogListener = listener;
		initSdk(context);
		checkAutoLogin();
	}
	
	private void removeAccount(String name) {
		// Blank names and a missing store are ignored; slots are matched without case before the
		// list entry is removed.
		if ((name == null) || (name.trim().length() == 0)
				|| (this.accountStore == null))
			return;
		UserInfo account = this.accountStore
				.getAccount(AccountStore.SLOT_MAIN);
		if ((account != null)
				&& (name.equalsIgnoreCase(account.username))) {
			this.accountStore.setAccount(null, AccountStore.SLOT_MAIN);
		}
		UserInfo backupAccount = this.accountStore
				.getAccount(AccountStore.SLOT_BACKUP);
		if ((backupAccount != null)
				&& (name.equalsIgnoreCase(backupAccount.username))) {
			this.accountStore.setAccount(null, AccountStore.SLOT_BACKUP);
		}
		this.accountStore.removeAccountByName(name);
	}
	
	private int getLoginCount(Context context) {
		return context.getSharedPreferences(userStatPrefs, 0).getInt(loginCountKey, 0);
	}
	
	private void startAccountSwitch(Context context,
			WelvarenDialogListener listener) {
		// Uses its own timestamp, so the register throttle is independent of login's.
		long current = System.currentTimeMillis();
		lastFbLoginTime = current;
		loginFlowType = 2;
		hideDialog();
		resetViews();
		dialogListener = listener;
		initSdk(context);
		if (useDialogMode) {
			showDialog();
			// Guest accounts get the bind prompt (type 2), other accounts with a suid the quick
			// login page (type 1), and the rest the login form.
			if (getCurrentAccount().isTempAccount()) {
				showQuickLogin(2);
			} else if (getCurrentAccount().suid != null
					&& !"".equals(getCurrentAccount().suid)) {
				showQuickLogin(1);
			} else {
				showLoginPage();
			}
		} else {
			showLoginDialog();
		}
	}
	
	void showPasswordHint(String errorMessage) {
		// Logs the event before the not-cancelable error dialog appears.
		EventLogger.logEvent(context, "pwd_06", "pwd_open_hint", "");
		showAccountErrorDialog(errorMessage, StringResources.get("再試一次"));
	}
	
	private boolean wasLoggedIn(Context context) {
		return context.getSharedPreferences(userStatPrefs, 0).getBoolean(loginEverKey, false);
	}
	
	final void hideDialog() {
		clearContent();
		// The dialog is dismissed and dropped, so showDialog does nothing until initSdk builds a
		// new one; list-less pages are hidden too.
		if (loginDialog != null && loginDialog.isShowing()) {
			loginDialog.dismiss();
		}
		loginDialog = null;
		if (tempLoginPage != null) {
			tempLoginPage.hide();
		}
		if (welcomeBackPage != null) {
			welcomeBackPage.hide();
		}
	}
	
	final void showDialog() {
		if (loginDialog != null) {
			loginDialog.show();
		}
	}
	
	/**
	 * Drops the views and pages so the next initSdk builds new ones. emailResetPage, bindPage,
	 * guidePage, tempLoginPage and welcomeBackPage are not reset here.
	 */
	final void resetViews() {
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
		dialogContainer = null;
		rootView = null;
		loadingOverlay = null;
		contentLayout = null;
		currentPage = null;
		loginPage = null;
		registerPage = null;
		
		quickLoginPage = null;
		
		noticePage = null;
		errorPage = null;
		pwdResetPage = null;
		smsPage = null;
		loadingView = null;
		footerView = null;
		topLine = null;
		dialogListener = null;
		// Account cache is marked unread so the next flow reads the store again.
		lastRefreshTime = 0L;
		cachedAccounts = null;
		accountsLoaded = false;
	}
	
	// 选择已保存的账号：有自动登录串则自动登录，第三方账号则重新授权，否则显示登录界面或临时账号登录
	private void checkAutoLogin() {
		UserInfo socialAccount = null;
		boolean noSavedAccount = true;
		hasLocalAccount = false;
		// The store is reloaded only in dialog mode.
		if (useDialogMode)
			accountStore.loadAccounts();
		// Main slot first, then backup; a slot account is always tried for auto-login.
		UserInfo autoAccount = this.accountStore.getAccount(AccountStore.SLOT_MAIN);
		if (autoAccount == null) {
			autoAccount = this.accountStore.getAccount(AccountStore.SLOT_BACKUP);
		} else {
			this.pendingAccount = null;
		}
		UserInfo lastAccount;
		boolean useAccountList;
		if (autoAccount == null) {
			// With both slots empty, the newest saved account decides: a social account forces a
			// provider sign-in, one with an auto-login string other than "0" is logged in
			// directly, and any other shows the form.
			UserInfo[] accounts = this.accountStore.getAllAccounts();
			if ((accounts != null) && (accounts.length > 0)) {
				autoAccount = accounts[accounts.length - 1];
				if ((autoAccount != null) && autoAccount.username.contains("facebook") || autoAccount.username.contains("google") || autoAccount.username.contains("@vk")) {
					lastAccount = autoAccount;
					useAccountList = true;
					noSavedAccount = false;
					socialAccount = autoAccount;
					autoAccount = null;
				} else if (autoAccount != null && StringUtil.isNotEmpty(autoAccount.autoStr) && !"0".equals(autoAccount.autoStr)) {
					hasLocalAccount = true;
					noSavedAccount = false;
					lastAccount = autoAccount;
					useAccountList = false;
				} else {
					lastAccount = autoAccount;
					useAccountList = true;
					noSavedAccount = false;
					autoAccount = null;
				}
			} else {
				// No saved account at all: noSavedAccount stays true and, in dialog mode, a guest
				// login starts.
				lastAccount = autoAccount;
				useAccountList = true;
				autoAccount = null;
			}
		} else {
			lastAccount = autoAccount;
			useAccountList = true;
		}
		
		// Dialog mode: auto-login when possible, else provider sign-in for a social account, guest
		// login when nothing is saved, the login form otherwise.
		if (useDialogMode) {
			if ((autoAccount != null)
					&& (StringUtil.isNotEmpty(autoAccount.autoStr))) {
				autoLogin(autoAccount, useAccountList);
			} else if (socialAccount != null) {
				showDialog();
				showLoginDialog();
				signOutByAccount(socialAccount);
			} else if (noSavedAccount) {
				showTempUserLogin();
			} else {
				showDialog();
				showLoginDialog();
			}
		} else if (!CommonUtil.isNetworkAvailable(context, false)) {
			showLoginDialog();
		} else if ((autoAccount != null)
				&& (StringUtil.isNotEmpty(autoAccount.autoStr))
				&& (lastAccount.isTempAccount())) {
			autoLogin(autoAccount, useAccountList);
		} else if (((lastAccount != null) && (lastAccount.username
				.contains("facebook")))
				|| ((socialAccount != null) && (socialAccount.username
						.contains("facebook")))) {
			// A Facebook user with a live token, or one marked "bound", signs in again through the
			// Facebook app when its package is installed; otherwise the saved account is
			// auto-logged in.
			if (AccessToken.getCurrentAccessToken() != null) {
				facebookRequestCode = 11;
				if (CommonUtil.isAppInstalled(context, "com.facebook.katana")) {
					WelvarenSDK.getInstance().facebookLogout();
					WelvarenSDK.getInstance().facebookSignIn((Activity) context,
							LoginManager.facebookRequestCode);
				} else {
					autoLogin(lastAccount, useAccountList);
				}
			} else if (lastAccount != null
					&& "bound".equals(lastAccount.boundState)) {
				facebookRequestCode = 11;
				if (CommonUtil.isAppInstalled(context, "com.facebook.katana")) {
					WelvarenSDK.getInstance().facebookLogout();
					WelvarenSDK.getInstance().facebookSignIn((Activity) context,
							LoginManager.facebookRequestCode);
				} else {
					autoLogin(lastAccount, useAccountList);
				}
			} else {
				showLoginDialog();
			}
		} else {
			// Any other case in list-less mode starts a guest login.
			showTempUserLogin();
		}
	
	}
	
	/**
	 * The white rounded drawable and the orange line are built once per flow; resetViews drops
	 * them.
	 */
	private void initTopLine() {
		if (topLine == null) {
			final int radius = DrawableLoader.dp(2.0f);
			GradientDrawable drawable = new GradientDrawable(
					GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE,
							Color.WHITE });
			drawable.setCornerRadius(radius);
			topLineDrawable = drawable;
			TopLineView topLineView = new TopLineView(context);
			topLineView.setRadius(radius);
			topLineView.setColor(0xFFFF7800);// orange Color
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.height = DrawableLoader.dp(radius) / 3;
			layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			topLineView.setLayoutParams(layoutParams);
			if (dialogContainer != null)
				dialogContainer.addView(topLineView);
			topLine = topLineView;
			topLine.setVisibility(View.GONE);
		}
		// The line is always GONE when a call ends, so every call puts the white background back
		// on the container.
		if (topLine.getVisibility() != View.VISIBLE) {
			if (dialogContainer != null) {
				dialogContainer.setBackgroundDrawable(topLineDrawable);
			}
			topLine.setVisibility(View.VISIBLE);
		}
		topLine.setVisibility(View.GONE);
	}
	
	private void clearBackground() {
		// Needs dialogContainer, so only valid after buildContentViews.
		dialogContainer.setBackgroundDrawable(null);
	}
	
	final void onErrorDismiss() {
		// Marks the error as closed and empties the content, leaving the dialog blank until a page
		// is switched in.
		isErrorShown = true;
		if (errorPage != null) {
			errorPage.clear();
		}
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
	}
	
	final void hideLoadingView() {
		if (loadingOverlay != null)
			loadingOverlay.setVisibility(View.GONE);
		if (loadingView != null) {
			loadingView.hide();
		}
		// In list-less mode the dialog window is hidden, not dismissed, so loginWithFacebook can
		// show it again.
		if (!useDialogMode && loginDialog != null && loginDialog.isShowing()) {
			loginDialog.hide();
		}
	}
	
	final boolean isLoadingVisible() {
		return loadingOverlay != null
				&& loadingOverlay.getVisibility() == View.VISIBLE;
	}
	
	private void clearContent() {
		if (contentLayout != null) {
			contentLayout.removeAllViews();
		}
	}
	
	final boolean goBack() {
		// Always animated; false means there was no page to return to.
		return goBackPage(true);
	}
	
	final void showLoginPage() {
		currentViewType = LoginPage.TYPE_LOGIN;
		if (loginPage == null) {
			loginPage = new LoginPage(context);
			loginPage.setListener(pageListener);
			loginPage.setViewType(LoginPage.TYPE_LOGIN);
		}
		// The type is set again on a reused page, since the same object may have served another
		// type.
		loginPage.setViewType(LoginPage.TYPE_LOGIN);
		loginPage.show();
		// Unlike showLoginDialog, auto-show is turned off here.
		loginPage.setAutoShow(false);
		switchPage(loginPage);
	}
	
	final void showRegisterPage() {
		currentViewType = LoginPage.TYPE_REGISTER;
		// Logs the event on every show, even when the page is reused.
		EventLogger.logEvent(context, "reg_28", "reg_show_name_reg", "");
		if (registerPage == null) {
			registerPage = new LoginPage(context);
			registerPage.setListener(pageListener);
			registerPage.setViewType(LoginPage.TYPE_REGISTER);
		}
		switchPage(registerPage);
	}

	final void showEmailResetPage() {
		currentViewType = LoginPage.TYPE_EMAIL_RESET;
		if (emailResetPage == null) {
			emailResetPage = new LoginPage(context);
			emailResetPage.setViewType(LoginPage.TYPE_EMAIL_RESET);
			emailResetPage.setListener(pageListener);
		}
		// Text is rebuilt each time from lastEmail.
		emailResetPage.messageText.setText("信件已經寄至" + lastEmail
				+ "，請登錄email信箱，按照信件內的提示重置您的密碼。");
		switchPage(emailResetPage);
	}

	/** The saved accounts, from the login form's arrow: a tap logs in with one, delete removes one. */
	final void showAccountList() {
		ArrayList accounts = getCachedAccounts();
		// Without saved accounts nothing opens.
		if (accounts == null || accounts.isEmpty()) {
			return;
		}
		final Dialog list = new Dialog(context);
		list.requestWindowFeature(Window.FEATURE_NO_TITLE);
		list.setContentView(AccountList.create(context, accounts, new SdkCallback() {
			@Override
			public void onUseAccount(String username, String authString) {
				list.dismiss();
				// Exact username match against the store; every matching entry starts its own
				// auto-login.
				for (UserInfo account : accountStore.getAllAccounts()) {
					if (account.username.equals(username)) {
						autoLogin(account, true);
					}
				}
			}

			@Override
			public void onDeleteAccount(String username, String accountId) {
				// Removes the account from the slots and the list; the dialog stays open.
				removeAccount(username);
			}
		}));
		list.show();
	}

	final void showPwdResetPage() {
		currentViewType = LoginPage.TYPE_PWD_RESET;
		if (pwdResetPage == null) {
			pwdResetPage = new LoginPage(context);
			pwdResetPage.setListener(pageListener);
			pwdResetPage.setViewType(LoginPage.TYPE_PWD_RESET);
		}
		switchPage(pwdResetPage);
	}
    
	public String getFbToken(Context context) {
		// Null when no token was ever saved.
		return context.getSharedPreferences(fbStatePrefs, 0).getString(fbTokenKey, null);
	}
	
	// 用于登录后获取相应信息
	protected String buildRequestParams(UserInfo ui, DeviceInfo info) {
		// Ids appear under two keys each; a null model or OS release is sent as an empty string,
		// and the whole set is signed.
		WelvarenParameters parameters = new WelvarenParameters();
		parameters.add("oauth_token", ui.oauthToken);
		parameters.add("suid", ui.suid);
		parameters.add("game_id", info.gameId);
		parameters.add("server_id", info.serverId);
		parameters.add("client_id", info.gameId);
		parameters.add("channel_id", info.channelId);
		parameters.add("channelId", info.channelId);
		parameters.add("device_id", info.deviceId);
		parameters.add("did", info.deviceId);
		parameters.add("appVersion", info.appVersion);
		parameters.add("sdkVersion", WelvarenSDK.SDK_VERSION);
		parameters.add("device", Build.MODEL == null ? "" : Build.MODEL);
		parameters.add("osVersion", Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE);
		parameters.add("nm", info.netMode);
		parameters.add("mno", info.mobileOperator);
		parameters.add("areaId", info.areaId);
		parameters.add("screen", info.screenSize);
		parameters.add("os", "android");
		parameters.add("deviceType", "android");
		parameters.add("comeFrom", info.comeFrom);
		parameters.add("mac", CommonUtil.getMacAddress(context));
		return CommonUtil.signParams(parameters);
	}
	
	public void showQuickLogin(int viewType) {
		currentViewType = viewType;
		if (quickLoginPage == null) {
			quickLoginPage = new QuickLoginPage(context);
			quickLoginPage.setListener(quickLoginListener);
		}
		// Names over 22 characters are cut to 21 plus "...", e.g. a 30-character name shows 24
		// characters.
		if (getCurrentAccount().username.length() <= 22) {
			quickLoginPage.accountName = getCurrentAccount().username;
		} else {
			String username = getCurrentAccount().username.substring(0, 21);
			quickLoginPage.accountName = username + "...";
		}
		quickLoginPage.rootView.setVisibility(View.VISIBLE);
		quickLoginPage.setViewType(viewType);
		switchPage(quickLoginPage);
	}
	
	public void loginWithGoogle(int loginType, String idToken) {
		showLoading(StringResources.get("登入中..."));
		RequestParams requestParams = new RequestParams();
		appInfo.fillRequestParams(requestParams);
		requestParams.addBodyParameter("redirect_uri",ApiConfig.redirectUri);
		requestParams.addBodyParameter("id_token", idToken);
		// Type 7 binds the current guest: its name and token go with the Google token.
		if (loginType == 7) {
			requestParams.addBodyParameter("tmp_user_name", getCurrentAccount().username);
			requestParams.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
			requestParams.addBodyParameter("bind_tmp_user", "yes");
		}
		String url = ApiConfig.apiUrl + "user/google/login_with_token";
		HttpUtils httpClient = new HttpUtils();
		// LoginCallback gets the type, so the same callback handles plain login and bind.
		LoginRequest request = new LoginRequest(this);
		request.type = loginType;
		httpClient.configCurrentHttpCacheExpiry(100L);
		httpClient.send(HttpMethod.POST, url, requestParams,  new LoginCallback(this, request));
	}
	
	public void loginWithVk(int loginType, String sdkAccessToken, String sdkSecret, String sdkUserId) {
        showLoading(StringResources.get("登入中..."));
        RequestParams requestParams = new RequestParams();
        appInfo.fillRequestParams(requestParams);
        requestParams.addBodyParameter("redirect_uri",ApiConfig.redirectUri);
        requestParams.addBodyParameter("access_token", sdkAccessToken);
        requestParams.addBodyParameter("secret", sdkSecret);
        requestParams.addBodyParameter("vk_uid", sdkUserId);
        // Type 7 binds the current guest, as with Google and Facebook.
        if (loginType == 7) {
            requestParams.addBodyParameter("tmp_user_name", getCurrentAccount().username);
            requestParams.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
            requestParams.addBodyParameter("bind_tmp_user", "yes");
        }
        String url = ApiConfig.apiUrl + "user/vk/sdk_login";
        HttpUtils httpClient = new HttpUtils();
        LoginRequest request = new LoginRequest(this);
        request.type = loginType;
        httpClient.configCurrentHttpCacheExpiry(100L);
        httpClient.send(HttpMethod.POST, url, requestParams,  new LoginCallback(this, request));
    }
	
	public void logout(Activity activity, WelvarenLogoutListener listener) {
		// The helper is set up for this activity before logging out.
		LogoutHelper.init(activity);
		LogoutHelper.logout(activity, listener);
	}

	public void login(Context context, WelvarenDialogListener listener) {
		// A repeat call within 2000 ms while a dialog exists only logs, e.g. at 0 ms it starts, at
		// 1500 ms it is ignored, at 2500 ms it starts again.
		if (loginDialog != null && System.currentTimeMillis() - this.lastLoginTime < 2000L) {
			Log.i("sdk", "请不要频繁调用登录接口");
		} else {
			startLogin(context, listener);
		}
	}
	
	public void saveFbToken(Context context, String token) {
		context.getSharedPreferences(fbStatePrefs, 0).edit()
				.putString(fbTokenKey, token).commit();
	}
	
	public void showLoading(final String content) {
		// Overlay sits above the page content, so pages stay visible beneath the loading view.
		if (loadingView != null) {
			loadingView.show(content);
		}
		if (loadingOverlay != null) {
			loadingOverlay.setVisibility(View.VISIBLE);
		}
	}
	
	public UserInfo getCurrentAccount() {
		// Never returns null, but an empty UserInfo has no token or suid.
		if (currentAccount == null) {
			return new UserInfo();
		}
		return currentAccount;
	}
	
	public void loginWithFacebook(final int type, final String sdkToken) {
		// In list-less mode the dialog hidden by hideLoadingView is shown again without a
		// background, so only the loading view appears.
		if (!useDialogMode && loginDialog != null && !loginDialog.isShowing()) {
			if (dialogContainer != null) {
				dialogContainer.setBackgroundDrawable(null);
			}
			showDialog();
		}
		showLoading(StringResources.get("登入中..."));
		RequestParams requestParams = new RequestParams();
		appInfo.fillRequestParams(requestParams);
        requestParams.addBodyParameter("redirect_uri", ApiConfig.redirectUri);
		requestParams.addBodyParameter("fb_access_token", sdkToken);
		// Type 7 binds the current guest with its name and token.
		if (type == 7) {
			requestParams.addBodyParameter("tmp_user_name", getCurrentAccount().username);
			requestParams.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
			requestParams.addBodyParameter("bind_tmp_user", "yes");
		}
		String url = ApiConfig.apiUrl + "user/fb/login_with_token";
		HttpUtils httpClient = new HttpUtils();
		LoginRequest request = new LoginRequest(this);
		request.type = type;
		httpClient.configCurrentHttpCacheExpiry(100L);
		httpClient.send(HttpMethod.POST, url, requestParams, new LoginCallback(this, request));
	}

	public void startPrepareTask(Context ctx) {
		// A context set earlier is kept.
		if (context == null) {
			context = ctx;
		}
		if (prepareTask != null) {
			prepareTask = null;
		}
		prepareTask = new PrepareTask(this);
		// API level 11 and up use the thread pool; older systems use the default execute.
		if (Build.VERSION.SDK_INT >= 11) {
			prepareTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[0]);
		} else {
			prepareTask.execute(new String[0]);
		}
	}
	
	public void loginWithSms(Context context2, WelvarenDialogListener listener) {
		// Unlike login, resetViews is not called, so earlier page objects are kept.
		loginFlowType = 3;
		hideDialog();
		dialogListener = listener;
		initSdk(context2);
		showDialog();
		showSmsPage();
	}

	public void removeBind(String oauthToken) {
		RequestParams params = new RequestParams();
		// Only the token is sent, with no device parameters; RemoveBindCallback handles the reply.
		params.addBodyParameter("oauth_token", oauthToken);
		String url = ApiConfig.ucenterUrl + "user/ucenter/do_remove_bind";
		new HttpUtils().send(HttpMethod.GET, url,
				params, new RemoveBindCallback(this));
	}

	public void showLoginDialog() {
		// Dialog mode reuses the login page with auto-show on; list-less mode shows a
		// TempLoginPage, reusing one only while it is still showing.
		if (useDialogMode) {
			currentViewType = LoginPage.TYPE_LOGIN;
			if (loginPage == null) {
				loginPage = new LoginPage(context);
				loginPage.setListener(pageListener);
				loginPage.setViewType(LoginPage.TYPE_LOGIN);
			}
			loginPage.setViewType(LoginPage.TYPE_LOGIN);
			loginPage.show();
			loginPage.setAutoShow(true);
			switchPage(loginPage);
		} else {
			if (tempLoginPage != null) {
				if (!tempLoginPage.isShowing()) {
					tempLoginPage = null;
					tempLoginPage = new TempLoginPage(context);
					tempLoginPage.setListener(switchListener);
					tempLoginPage.show();
				}
			} else {
				tempLoginPage = new TempLoginPage(context);
				tempLoginPage.setListener(switchListener);
				tempLoginPage.show();
			}
		}
	}

	public void register(Context context, WelvarenDialogListener listener) {
		// Throttled on its own timestamp like login's 2-second rule.
		if (loginDialog != null && System.currentTimeMillis() - this.lastFbLoginTime < 2000L) {
			Log.i("sdk", "请不要频繁调用登录接口");
		} else {
			startAccountSwitch(context, listener);
		}
	}

	public void welcomeBack(Context context, WelvarenDialogListener listener) {
		// Only guest accounts get a welcome-back flow; others just see a toast.
		if (getCurrentAccount().isTempAccount()) {
			loginFlowType = 3;
			hideDialog();
			resetViews();
			dialogListener = listener;
			initSdk(context);
			if (useDialogMode) {
				showDialog();
				if (quickLoginPage == null) {
					quickLoginPage = new QuickLoginPage(LoginManager.context);
					quickLoginPage.setListener(quickLoginListener);
				}
				quickLoginPage.accountName = getCurrentAccount().username;
				// Quick login page with type 8 and its root view hidden.
				quickLoginPage.rootView.setVisibility(View.GONE);
				quickLoginPage.setViewType(8);
				switchPage(quickLoginPage);
			} else {
				welcomeBackPage = new WelcomePage(LoginManager.context);
				// Same 22-character cut as showQuickLogin.
				if (getCurrentAccount().username.length() <= 22) {
					welcomeBackPage.titleView.setText(StringResources.get("歡迎回來") + "\n"
							+ getCurrentAccount().username);
				} else {
					String tmp = getCurrentAccount().username.substring(0, 21);
					welcomeBackPage.titleView.setText(StringResources.get("歡迎回來") + "\n"
							+ tmp + "...");
				}
				welcomeBackPage.setListener(welcomeListener);
				welcomeBackPage.show();
			}
		} else {
			showToastIfValid(StringResources.get("該帳號非臨時帳號，無需綁定！"));
		}
	}

	public boolean hasCurrentAccount() {
		// Needs a stored account that passes UserInfo's own validity check.
		return (this.currentAccount != null) && (this.currentAccount.isValid());
	}

	public void clearCurrentAccount() {
		// Forces the next getCachedAccounts to read the store again.
		this.accountsLoaded = false;
		if (hasCurrentAccount()) {
			if (this.accountStore != null) {
				// Both slots are emptied and the stored account deleted, so no auto-login remains
				// for it.
				this.accountStore.setAccount(null, AccountStore.SLOT_MAIN);
				this.accountStore.setAccount(null, AccountStore.SLOT_BACKUP);
				this.accountStore.deleteAccount(this.currentAccount);
			}
			this.currentAccount = null;
		}
	}

	/**
	 * Facebook result listener: cancel, error and exception go to whatever dialogListener is
	 * current when they arrive, and a result becomes a login.
	 */
	public static class LoginWelvarenDialogListenerImpl implements WelvarenDialogListener {
		final LoginManager loginManager;

		public LoginWelvarenDialogListenerImpl(LoginManager loginManager) {
			this.loginManager = loginManager;
		}

		@Override
		public void onCancel() {
			if (this.loginManager.dialogListener != null)
				this.loginManager.dialogListener.onCancel();
		}

		@Override
		public void onComplete(Bundle result) {
			// Type 2 is the guest bind prompt shown by showQuickLogin(2).
			if (LoginManager.currentViewType == 2) {
				// 游客账号绑定Facebook成功
				EventLogger.logEvent(LoginManager.context, "guest_04", "guest_fb_bind_succeed", "");
			} else {
				// 通过Facebook登录游戏
				EventLogger.logEvent(LoginManager.context, "login_101", "login_fb_succeed", "");
			}
			// Key 11 puts the account in the backup slot, and the result arrives as a bundle with
			// no JSON.
			loginManager.handleLoginResult(11, null, result);
		}

		@Override
		public void onError(DialogError error) {
			if (loginManager.dialogListener != null)
				loginManager.dialogListener.onError(error);
		}

		@Override
		public void onWelvarenException(WelvarenException exception) {
			if (loginManager.dialogListener != null)
				loginManager.dialogListener.onWelvarenException(exception);
		}
	}
}
