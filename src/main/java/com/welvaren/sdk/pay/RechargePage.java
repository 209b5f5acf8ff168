/*
 * Builds a full-screen recharge screen in code and switches what it shows by emptying one content
 * container and refilling it. The constructor assembles a root frame holding a vertical column and
 * a hidden overlay. The column has a fixed-height header with the title, back and return-to-game
 * buttons, then a scroll view that wraps contentBox. Each page-building method and
 * addPaymentButtons clears contentBox, sets the back button's visibility and adds its own views,
 * reusing buttons it keeps in fields where it has them. Server calls go through HttpUtils.send to
 * endpoints under ApiConfig.baseUrl with the current account's oauth_token, and most reply
 * callbacks receive this page. The pages, the shared dropdown and those callbacks share state
 * through fields, and a dropdown must be built by setupWayDropdown or setupMyCardDropdown, after
 * the rows it fills exist, before showAmountDropdown or showWayDropdown opens it.
 */
package com.welvaren.sdk.pay;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.method.DigitsKeyListener;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.payment.CardAmountAdapter;
import com.welvaren.sdk.base.payment.CardAmountItem;
import com.welvaren.sdk.base.payment.PayWayAdapter;
import com.welvaren.sdk.base.payment.PayWayItem;
import com.welvaren.sdk.base.login.InputRow;
import com.welvaren.sdk.base.login.LoginDimens;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.base.login.PasswordRow;
import com.welvaren.sdk.base.ui.DrawableLoader;
import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.sdk.base.ui.LongClickButton;
import com.welvaren.sdk.base.util.SystemUtils;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *  付款页面
 *
 */
public class RechargePage {

	/**
	 * Static, so one value is shared by every RechargePage instance. showPaymentMethodPage puts it
	 * into the amount field only for PAY_TYPE_6, where it takes the place of both the trade info's
	 * money and any saved amount.
	 */
	public static String defaultAmount = "";

	/**
	 * Outermost view. It holds contentLayout, then overlayLayout, then any dropdown container that
	 * setupWayDropdown or setupMyCardDropdown adds, and later children of a FrameLayout draw above
	 * earlier ones.
	 */
	public FrameLayout rootLayout;
	/**
	 * Sized to the screen like contentLayout and added after it, so it covers the whole page when
	 * it is made visible.
	 */
	public FrameLayout overlayLayout;
	/**
	 * Vertical column of the header and the scroll view. Its width and height are set to
	 * DrawableLoader's screen size rather than left at MATCH_PARENT, and it is centred in
	 * rootLayout.
	 */
	public LinearLayout contentLayout;
	/**
	 * Holds the centred title, the back button at the left and the return-to-game button at the
	 * right. Both buttons are placed by FrameLayout gravity, so the order in which they are added
	 * only decides which one draws on top.
	 */
	public FrameLayout headerLayout;
	/**
	 * Has weight 1 in contentLayout, so it takes all the height left under the fixed header.
	 * fillViewport stretches contentBox to at least that height even when a page has little
	 * content.
	 */
	public ScrollView scrollView;
	/**
	 * The single container that every page method clears with removeAllViews before adding its
	 * views. Views kept in fields are re-added after that clear, which has already detached them
	 * from it.
	 */
	public LinearLayout contentBox;

	/**
	 * Used for building every view, for the keyboard service and for PayDialog.getLastPayInfo
	 * lookups.
	 */
	Context context;
	/**
	 * Scratch parameters that are reassigned before almost every view is built. Each assignment
	 * creates a new object, so views that are already laid out keep the parameters they were
	 * given.
	 */
	LinearLayout.LayoutParams layoutParams;
	/**
	 * Loaded once in the constructor and set as headerLayout's background.
	 */
	Drawable headerBackground;
	/**
	 * Pixel height of the header, DrawableLoader.dp(63) in either orientation.
	 */
	public int headerHeight;
	/**
	 * True only when the screen width exceeds its height, so a square screen counts as portrait.
	 */
	public boolean isLandscape;

	/**
	 * 平台币余额
	 */
	public static TextView goldBalanceView;
	/**
	 * 回游戏按钮
	 */
	public Button gameReturnButton = null;
	/**
	 * 返回按钮
	 */
	public Button backButton = null;

	/**
	 * Scratch gradients rebuilt many times over. Every use starts from a fresh GradientDrawable,
	 * so reassigning these fields never restyles a view that already holds an earlier instance.
	 */
	GradientDrawable normalBackground;
	GradientDrawable pressedBackground;

	/**
	 * Of the first-page buttons, addPaymentButtons creates only this one VISIBLE. The others start
	 * GONE and stay hidden until their visibility is changed.
	 */
	public Button googleWalletButton;// Google Wallet 充值按钮
	public Button molPointCardButton;// MolPointCard 充值按钮
	public Button planet3Button;// Planet3 充值按钮
	public Button pointsButton;// 豆點充值按钮
	public Button qiwiButton;// QIWI 充值按钮
	public Button yandexButton;// 雅德克斯充值按钮
	public Button yandexMoneyButton;// Yandex.Money 充值按钮

	public Button moreButton;// 更多充值按钮
	public Button myCardButton;// MyCard 充值按钮

	/**
	 * The three point-card buttons are created VISIBLE by showPointCardPanel, and the two buttons
	 * below are created VISIBLE by showMolPanel. Each panel builds its buttons on its first call
	 * and reuses them afterwards.
	 */
	public Button pointCardButton;/* 点数卡充值 */
	public Button onlinePointServiceButton;/* 线上点数服务充值 */
	public Button memberPointButton;/* 会员扣点充值 */

	public Button molPrepaidButton;/* Mol 预充值卡充值 */
	public Button molEWalletButton;/* Mol E-Wallet充值 */

	/**
	 * mycard 充值面板
	 */
	public LinearLayout myCardPanel;
	/**
	 * mycard 的金额选择行
	 */
	public InputRow amountRow;
	/**
	 * 支付方式选择行
	 */
	public InputRow wayRow;
	/**
	 * mycard 的输入充值卡号输入输入框
	 */
	InputRow cardNumberRow;
	/**
	 * mycard 的输入密码输入框
	 */
	PasswordRow cardPasswordRow;


	/**
	 * 数据信息缓存
	 */
	private JSONObject cachedRechargeWay = null;
	/**
	 * Parsed JSON of the saved MyCard amount choice. loadCachedRechargeData replaces it only when
	 * a saved string exists, so an older parse survives a later lookup that finds nothing.
	 */
	private JSONObject cachedAmountInfo = null;

	/**
	 * Tag and value pairs that loadCachedRechargeData restores from saved JSON.
	 * setupMyCardDropdown writes a pair into its row's tag and text only when both halves are
	 * non-null.
	 */
	String rechargeWayTag = null;
	String rechargeWayValue = null;
	String amountTag = null;
	String amountValue = null;

	/**
	 * Loaded by whichever of setBackButtonVisible or addGameReturnButton runs first, then shared,
	 * so both header buttons use the same pair of images.
	 */
	private Drawable backDrawable = null;
	private Drawable backPressedDrawable = null;
	/**
	 * Built once with this page passed in. The arrow buttons of amountRow and wayRow share this
	 * one instance on every page that creates those rows.
	 */
	private View.OnClickListener dropdownClickListener = new ActionButtonClickListener(this);
	/**
	 * One click listener, created once with this page, set on the back button, the payment and
	 * save buttons, the result-page buttons and the points link.
	 */
	View.OnClickListener payClickListener = new RechargeViewClickListener(this);

	/**
	 * Records which list the shared dropdown holds. It is true after showAmountDropdown, false
	 * after showWayDropdown, and it starts true.
	 */
	boolean isAmountMode = true;
	/**
	 * Lists read by setupMyCardDropdown. Their element 0 is cast to CardAmountItem or PayWayItem
	 * and used as the default choice when no saved pair exists.
	 */
	List myCardAmounts = null;
	List myCardWays = null;
	/**
	 * Adapters swapped into dropdownList by showAmountDropdown and showWayDropdown. While one is
	 * still null, the list keeps whatever adapter it had before.
	 */
	CardAmountAdapter amountAdapter = null;
	PayWayAdapter wayAdapter = null;

	/**
	 * Created in the constructor before any page is built, so the null checks around loading
	 * messages find it set.
	 */
	LoadingView loadingView = null;
	HashMap cacheMap = null;
	/**
	 * Holds a Boolean under the key isloaded, put as false by the constructor. setupMyCardDropdown
	 * casts and unboxes it directly, so the key must stay present or that line throws a
	 * NullPointerException.
	 */
	HashMap loadFlags = null;

	private String tokenInvalidCode = "token_invalid";
	/**
	 * convertAmountToGold returns this field as it stands once send has been called.
	 * ExchangeRateCallback is the object given this page for the reply.
	 */
	public String convertedGold = "";
	/**
	 * When true, the result-detail page shows the order id and spent-points rows and hides the
	 * contact button. When false it does the reverse.
	 */
	public boolean showOrderDetails = false;
	public boolean isPaying = false;
	/**
	 * Width in dp of the left-hand labels on the payment-method page, 210 normally and 120 for
	 * PAY_TYPE_6. It keeps its value until the next showPaymentMethodPage call sets it again.
	 */
	private int labelWidth = 210;
	/**
	 * Set alongside labelWidth, 80 normally and 100 for PAY_TYPE_6.
	 */
	int labelHeight = 80;
	/**
	 * Starting price that showPaymentMethodPage picks from the region's quick amounts, then lowers
	 * to the first cached product price when that price is cheaper.
	 */
	String defaultPrice = "0.99";
	/**
	 * The quick-amount buttons from the latest addQuickAmountButtons call. highlightSelectedAmount
	 * looks only at this set.
	 */
	public ChannelButton[] amountRows = null;

	/**
	 * The dropdown list and the full-screen container around it. Both are replaced each time a
	 * setup method runs, and the new container starts GONE.
	 */
	public ListView dropdownList;
	public RelativeLayout dropdownContainer;

	/**
	 * Text of amountInput right after showPaymentMethodPage filled it, before any edit by the
	 * user.
	 */
	public String amountSnapshot;
	/**
	 * Text of pointsAmountInput after showPointRechargePage applied its minimum-amount check.
	 */
	public String pointsAmountSnapshot;
	/**
	 * Each amount field is replaced by a new EditText whenever its page is rebuilt.
	 */
	public EditText amountInput;
	public EditText pointsAmountInput;
	/**
	 * Gold result views, created with no text by the payment-method page and the point-recharge
	 * page respectively.
	 */
	public TextView gainedGoldView;
	public TextView totalGoldView;
	/**
	 * Underlined link on the point-recharge page, wired to payClickListener.
	 */
	public TextView getPointsLink;
	/**
	 * Each of these buttons is assigned by one page method and replaced by a new instance each
	 * time that page is rebuilt. The exception is myCardSaveButton, which is created once together
	 * with myCardPanel.
	 */
	public Button pointsSaveButton;
	public Button confirmButton;
	public Button continueButton;
	public Button contactServiceButton;
	public Button myCardSaveButton;
	public Button eWalletSaveButton;
	public Button submitButton;
	public Button yandexSaveButton;
	public Button saveButton;

	/**
	 * 提交结果的回调
	 */
	IndexListener callback = null;

	// ////////////////////////////////////////////////////////////////////////////////////
	// /////////////////payssion充值类型
	// //////////////////////////////////////////////////////////////////////////////////
	public int PAY_TYPE_NONE = 0;
	/**
	 * Pay-type numbers compared with the payType argument of showPaymentMethodPage and with the
	 * argument of setupWayDropdown. They are plain instance fields rather than constants, so they
	 * cannot serve as switch case labels.
	 */
	public int PAY_TYPE_1 = 1;
	public int PAY_TYPE_2 = 2;
	public int PAY_TYPE_3 = 3;
	public int PAY_TYPE_4 = 4;
	public int PAY_TYPE_5 = 5;
	public int PAY_TYPE_6 = 6;
	/**
	 * PAY_TYPE_6 is the only value that builds the payment-method page without a pay-way row. It
	 * also brings the narrower labels, defaultAmount as the starting amount, a centred button and
	 * pointsSaveButton.
	 */
	public int PAY_TYPE_7 = 7;
	public int PAY_TYPE_8 = 8;
	public int PAY_TYPE_9 = 9;
	public int PAY_TYPE_10 = 10;
	public int PAY_TYPE_11 = 11;
	public int PAY_TYPE_12 = 12;
	public int PAY_TYPE_13 = 13;
	public int PAY_TYPE_14 = 14;
	/**
	 * Qiwi充值方式
	 */
	public int PAY_TYPE_QIWI = 15;
	/**
	 * Yandex.Money充值方式
	 */
	public int PAY_TYPE_YANDEX_MONEY = 16;
	/**
	 * 更多充值方式
	 */
	public int PAY_TYPE_OTHER = 17;

	/**
	 * PAY_TYPE_18, PAY_TYPE_20 and PAY_TYPE_21 have no branch of their own in this class.
	 * showPaymentMethodPage treats them like every other type it does not match.
	 */
	public int PAY_TYPE_18 = 18;
	/**
	 * Yandex充值
	 */
	public int PAY_TYPE_YANDEX = 19;
	public int PAY_TYPE_20 = 20;
	public int PAY_TYPE_21 = 21;

	/**
	 * 通过此显示与隐藏键盘
	 *
	 * @param context
	 * @param view
	 * @param STATE
	 *            true 显示，false 隐藏
	 */
	public static void toggleKeyboard(Context context, View view, boolean STATE) {
		// The system-service lookup is cast and used without a null check, so context must be able
		// to supply the input method service.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (STATE) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding needs the view's window token, so the view must be attached to a window.
			// HIDE_NOT_ALWAYS leaves in place a keyboard that was shown with SHOW_FORCED.
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Needs a logged-in account, because the header title reads the current account. Builds, in
	 * order, the root, the content column, the overlay, the header and title, the scroll view with
	 * contentBox and the loading view, then shows the first page and adds both header buttons.
	 */
	public RechargePage(Context context) {
		this.context = context;
		// Runs before any DrawableLoader screen size, dp value or drawable below is read.
		DrawableLoader.init(context);
		// loadFlags is null on every new instance, so this branch always runs and isloaded starts
		// false for each page object.
		if (loadFlags == null) {
			loadFlags = new HashMap();
			loadFlags.put("isloaded", false);
			cacheMap = new HashMap();
		}
		rootLayout = new FrameLayout(context);
		// 完全不透明
		rootLayout.setBackgroundColor(0xFFFFFFFF);

		contentLayout = new LinearLayout(context);
		// 子控件以上下顺序排列
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams frameLayoutParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

		// Multiplying by 1 leaves the size unchanged. The column takes the full screen size in
		// pixels, whatever size its parent has.
		frameLayoutParam.width = DrawableLoader.screenWidth * 1;
		frameLayoutParam.height = DrawableLoader.screenHeight * 1;
		// Strictly greater, so equal width and height fall to the portrait branch.
		if (DrawableLoader.screenWidth > DrawableLoader.screenHeight) {
			isLandscape = true;
		} else {
			isLandscape = false;
		}

		// Centred, so the column sits in the middle when its parent is larger than the screen
		// size.
		frameLayoutParam.gravity = Gravity.CENTER;
		contentLayout.setLayoutParams(frameLayoutParam);

		rootLayout.addView(contentLayout);

		/*
		 * overlayLayout 蒙层
		 */
		overlayLayout = new FrameLayout(context);
		FrameLayout.LayoutParams overLayLayoutLayoutParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		overLayLayoutLayoutParam.width = DrawableLoader.screenWidth * 1;
		overLayLayoutLayoutParam.height = DrawableLoader.screenHeight * 1;

		overlayLayout.setLayoutParams(overLayLayoutLayoutParam);
		// Starts GONE, so the overlay neither draws nor takes touches until it is shown.
		overlayLayout.setVisibility(View.GONE);
		rootLayout.addView(overlayLayout);

		headerLayout = new FrameLayout(context);
		if (isLandscape) {
		}
		// The same header image is loaded in both orientations.
		headerBackground = DrawableLoader.loadDrawable("pay_title_main_v.jpg");
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.width = DrawableLoader.screenWidth;
		// Both branches give dp(63), so the header has the same height in either orientation.
		layoutParams.height = isLandscape ? DrawableLoader.dp(63) : DrawableLoader.dp(63);
		headerHeight = layoutParams.height;

		headerLayout.setLayoutParams(layoutParams);
		headerLayout.setPadding(0, 0, 0, 0);
		headerLayout.setBackgroundDrawable(headerBackground);
		contentLayout.addView(headerLayout);

		TextView title = new TextView(context);
		FrameLayout.LayoutParams titlelayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		titlelayoutParams.gravity = Gravity.CENTER;
		title.setLayoutParams(titlelayoutParams);
		title.setGravity(Gravity.CENTER);
		// Sizes are given in COMPLEX_UNIT_PX with DrawableLoader.dp values. Text therefore scales
		// by the same factor as the layout and ignores the user's font-scale setting.
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		title.setTextColor(0xFF6C7A97);
		// Requires a logged-in current account; its suid is shown under the title.
		title.setText(StringResources.get("4399儲值") + "\nID: "
				+ LoginManager.getInstance().getCurrentAccount().suid);
		TextPaint tp = title.getPaint();
		tp.setFakeBoldText(true);
		headerLayout.addView(title);

		ScrollView scorllView = new ScrollView(context);
		this.scrollView = scorllView;
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 with MATCH_PARENT lets the scroll view take the column's remaining height under
		// the fixed-height header.
		layoutParams.weight = 1;
		layoutParams.leftMargin = DrawableLoader.dp(13);
		layoutParams.rightMargin = DrawableLoader.dp(13);

		scorllView.setLayoutParams(layoutParams);
		// 隐藏Fading edge
		scorllView.setFadingEdgeLength(0);
		scorllView.setBackgroundColor(0xFFFFFFFF);
		// 滚动条不显示
		scorllView.setVerticalScrollBarEnabled(false);
		scorllView.setClickable(true);
		// Without fillViewport, contentBox would shrink to its content, and a short page would
		// leave the rest of the scroll area unstretched.
		scorllView.setFillViewport(true);
		contentLayout.addView(scorllView);
		/*
		 * 中间的主要内容显示
		 */
		contentBox = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		contentBox.setLayoutParams(layoutParams);
		contentBox.setBackgroundColor(0xFFFFFFFF);
		contentBox.setOrientation(LinearLayout.VERTICAL);
		scorllView.addView(contentBox);

		// Created before addPaymentButtons so that later loading calls find it already in place.
		loadingView = new LoadingView(context);

		// Shows the first page. That call already creates the back button hidden, before
		// addGameReturnButton runs, so the back button is the earlier child of headerLayout.
		addPaymentButtons();
		/*
		 * 添加游戏回游戏按钮
		 */
		addGameReturnButton();
		setBackButtonVisible(false);

	}

	/**
	 * Builds the pay-way dropdown, a full-screen RelativeLayout over rootLayout holding a bordered
	 * list box placed by margins, and then gives wayRow a starting choice. wayRow must already
	 * exist because its EditText is written without a null check. The argument is a pay type, and
	 * only PAY_TYPE_OTHER can restore the saved choice. Otherwise the first entry of
	 * RechargeManager.paymentMethods is used, and with a null or empty list the row is left as it
	 * was.
	 */
	private void setupWayDropdown(int i) {

		RelativeLayout v2 = new RelativeLayout(context);
		RelativeLayout.LayoutParams e = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		v2.setLayoutParams(e);

		RelativeLayout listContainer = new RelativeLayout(context);

		e = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These margins place the list box inside the container. showWayDropdown later gives the
		// container itself a top margin of the title height plus 10 dp, and the two offsets add
		// up.
		e.topMargin = DrawableLoader.dp(LoginDimens.titleHeight + 14);
		e.leftMargin = DrawableLoader.dp(265);
		e.rightMargin = DrawableLoader.dp(100);
		listContainer.setLayoutParams(e);

		int a = DrawableLoader.dp(1);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		normalBackground.setStroke(DrawableLoader.dp(1), LoginDimens.strokeColor);
		listContainer.setBackgroundDrawable(normalBackground);
		// The 1 dp padding matches the 1 dp stroke, so list rows draw inside the border instead of
		// over it.
		listContainer.setPadding(a, a, a, a);

		v2.addView(listContainer);

		// The new container takes the field's place and is added to rootLayout after the page, so
		// it draws above the page once made visible.
		this.dropdownContainer = v2;
		this.dropdownContainer.setVisibility(View.GONE);
		rootLayout.addView(v2);

		ListView paymentList = new ListView(context);

		e = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		paymentList.setLayoutParams(e);
		paymentList.setDivider(new ColorDrawable(0xFFDADADA));
		paymentList.setDividerHeight(DrawableLoader.dp(1));
		// A cache colour hint of 0 and the disabled scrolling cache keep the list transparent
		// while it scrolls over the white box.
		paymentList.setCacheColorHint(0);
		paymentList.setFadingEdgeLength(0);
		paymentList.setScrollingCacheEnabled(false);
		paymentList.setFooterDividersEnabled(false);
		listContainer.addView(paymentList);

		this.dropdownList = paymentList;
		// Clicks on this list go to PaymentItemClickListener, which is given this page.
		this.dropdownList.setOnItemClickListener(new PaymentItemClickListener(this));
		JSONObject configInfo = null;
		String title = null;
		String value = null;
		// The saved choice is a JSON string stored under one key, with the tag and the displayed
		// value under two inner keys. Any exception, such as a malformed string, is swallowed,
		// which leaves title and value null.
		try {
			if (PayDialog.getLastPayInfo(context, "payssion_other_recharge_way") != null) {
				configInfo = new JSONObject(PayDialog.getLastPayInfo(context,
						"payssion_other_recharge_way"));
			}
			if (configInfo != null && configInfo.has("payssion_other_recharge_way_tag")
					&& configInfo.has("payssion_other_recharge_way_value")) {
				title = configInfo.get("payssion_other_recharge_way_tag").toString();
				value = configInfo.get("payssion_other_recharge_way_value").toString();

			}
		} catch (Exception ex) {

		}

		// Worked case: PAY_TYPE_OTHER with a saved tag and value shows the saved value with the
		// saved tag attached. PAY_TYPE_QIWI ignores the saved pair and shows element 0 of
		// paymentMethods.
		if (i == PAY_TYPE_OTHER && title != null && value != null) {
			wayRow.editText.setTag(title);
			wayRow.editText.setText(value);
		} else {
			if (RechargeManager.paymentMethods != null && RechargeManager.paymentMethods.size() > 0) {
				// The item's getTag result goes onto the EditText's view tag and its getText
				// result into the field, both taken from element 0.
				wayRow.editText.setTag(((PayWayItem) RechargeManager.paymentMethods.get(0)).getTag());
				wayRow.editText.setText(((PayWayItem) RechargeManager.paymentMethods.get(0)).getText());
			}
		}
	}

	/**
	 * 请求货币兑换
	 */
	public static void requestCurrencyExchange(final String platMoneyAmount,
			final String platMoneyAmountCurrencyCode, final String currencyCode) {
		// Static, so it needs no page. It sends the amount list and both currency codes with the
		// app's common parameters and the token, and passes platMoneyAmount to
		// ConfigValueCallback.
		String url = ApiConfig.baseUrl + "pay/util/currency_exchange";
		RequestParams params = new RequestParams();
		LoginManager.getInstance();
		LoginManager.appInfo.addCommonParams(params);
		// If getCurrentAccount returns null, this dereference throws before any request is sent.
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.addBodyParameter("amount_list", platMoneyAmount);
		params.addBodyParameter("from_currency_code", platMoneyAmountCurrencyCode);
		params.addBodyParameter("to_currency_code", currencyCode);
		HttpUtils c = new HttpUtils();
		c.send(HttpRequest.HttpMethod.GET, url, params, new ConfigValueCallback(platMoneyAmount));
	}

	/**
	 * Submits a card id and card password against an order id and hands the reply to
	 * RechargeCallback with this page and that order id. Only the token, order and card fields are
	 * sent, and HttpUtils is built with 60000 here, unlike the no-argument HttpUtils used by the
	 * other requests.
	 */
	final void requestMyCardPay(String orderId, String cardId, String cardPwd) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);

		params.addBodyParameter("order_id", orderId);
		params.addBodyParameter("card_id", cardId);
		params.addBodyParameter("card_pwd", cardPwd);

		String url = ApiConfig.baseUrl + "pay/mycard/ingame_pay/";
		HttpUtils c = new HttpUtils(60000);
		c.send(HttpRequest.HttpMethod.GET, url, params, new RechargeCallback(this, orderId));
	}

	/**
	 * Gives btnSelect.png to every quick-amount button whose label equals selectedAmount exactly
	 * and gives btnNoSelect.png to the rest. With labels 50, 500, 1000 and 5000, the selection 500
	 * marks only the second button, while 500.0 matches none and leaves all four unselected.
	 * Nothing changes when no buttons were built or the selection is null.
	 */
	final void highlightSelectedAmount(String selectedAmount) {
		if (this.amountRows != null && selectedAmount != null) {
			for (int i = 0; i < this.amountRows.length; i++) {
				String amount = this.amountRows[i].button.getText().toString();
				if (selectedAmount.equals(amount)) {
					this.amountRows[i].button.setBackgroundDrawable(DrawableLoader
							.loadDrawable("btnSelect.png"));
				} else {
					this.amountRows[i].button.setBackgroundDrawable(DrawableLoader
							.loadDrawable("btnNoSelect.png"));
				}
			}
		}

	}

	/**
	 * Asks for the pay types of one product id, sending only the token and product_id.
	 * PaymentListCallback receives this page for the reply.
	 */
	final void requestMyCardPayType(String product) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);

		params.addBodyParameter("product_id", product);

		String url = ApiConfig.baseUrl + "pay/mycard/billing_pay_type/";
		HttpUtils c = new HttpUtils();
		c.send(HttpRequest.HttpMethod.GET, url, params, new PaymentListCallback(this));
	}

	/**
	 * 获取支付配置信息
	 */
	public static void requestPayConfig() {
		// Static request for payment configuration, sent with the common app parameters and the
		// token. PlatMoneyCallback is created without any page reference.
		String url = ApiConfig.baseUrl + "pay/util/config";

		RequestParams params = new RequestParams();
		LoginManager.getInstance();
		LoginManager.appInfo.addCommonParams(params);
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);

		HttpUtils c = new HttpUtils();
		c.send(HttpRequest.HttpMethod.GET, url, params, new PlatMoneyCallback());
	}

	/**
	 * Builds the shared amount and pay-way dropdown for the e-wallet page and gives amountRow and
	 * wayRow their starting choices. Both rows must exist first, which is why showEWalletPanel
	 * creates them before calling this. The saved tag and value pairs are reloaded before any row
	 * is filled.
	 */
	private void setupMyCardDropdown() {

		loadCachedRechargeData();

		RelativeLayout v2 = new RelativeLayout(context);

		RelativeLayout.LayoutParams e = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		v2.setLayoutParams(e);

		RelativeLayout listContainer = new RelativeLayout(context);

		e = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The list box sits below the title height plus 63 dp, the header's height, plus 10 dp.
		// showAmountDropdown gives the container no top margin, so this offset alone places the
		// amount list, while showWayDropdown adds a further title height plus 10 dp.
		e.topMargin = DrawableLoader.dp(LoginDimens.titleHeight + 63 + 10);
		e.leftMargin = DrawableLoader.dp(15);
		e.rightMargin = DrawableLoader.dp(15);
		listContainer.setLayoutParams(e);

		int a = DrawableLoader.dp(1);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFFFFFFF, 0xFFFFFFFF });
		normalBackground.setStroke(DrawableLoader.dp(1), LoginDimens.strokeColor);
		listContainer.setBackgroundDrawable(normalBackground);
		listContainer.setPadding(a, a, a, a);
		v2.addView(listContainer);

		this.dropdownContainer = v2;
		this.dropdownContainer.setVisibility(View.GONE);
		rootLayout.addView(v2);

		ListView paymentList = new ListView(context);

		e = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		paymentList.setLayoutParams(e);
		paymentList.setDivider(new ColorDrawable(0xFFDADADA));
		paymentList.setDividerHeight(DrawableLoader.dp(1));
		paymentList.setCacheColorHint(0);
		paymentList.setFadingEdgeLength(0);
		paymentList.setScrollingCacheEnabled(false);
		paymentList.setFooterDividersEnabled(false);
		listContainer.addView(paymentList);

		this.dropdownList = paymentList;
		// Clicks on this list go to ProductItemClickListener, which is given this page.
		this.dropdownList.setOnItemClickListener(new ProductItemClickListener(this));
		// While isloaded is false, the amount list is requested and nothing is written to the rows
		// in this branch.
		if (!(Boolean) loadFlags.get("isloaded")) {
			if (loadingView != null) {
				loadingView.show("加載儲值金額列表");
			}
			requestMyCardAmounts();
		} else {
			// With isloaded true, amountRow gets the saved pair when both halves exist, or else
			// element 0 of myCardAmounts. A null or empty amount list triggers the loading view
			// and a new request instead, even though isloaded is true.
			if (myCardAmounts != null && myCardAmounts.size() > 0) {
				if (amountRow != null) {
					if (amountTag != null && amountValue != null) {
						amountRow.editText.setTag(amountTag);
						amountRow.editText.setText(amountValue);
					} else {
						amountRow.editText.setTag(((CardAmountItem) myCardAmounts.get(0)).getTag());
						amountRow.editText.setText(((CardAmountItem) myCardAmounts.get(0)).getText());
					}
				}
			} else {
				if (loadingView != null) {
					loadingView.show("加載儲值金額列表");
				}
				requestMyCardAmounts();
			}
			// Pay ways are filled the same way but never requested here, so a null or empty
			// myCardWays leaves wayRow untouched.
			if (myCardWays != null && myCardWays.size() > 0) {
				if (wayRow != null) {
					if (rechargeWayTag != null && rechargeWayValue != null) {
						wayRow.editText.setTag(rechargeWayTag);
						wayRow.editText.setText(rechargeWayValue);
					} else {
						wayRow.editText.setTag(((PayWayItem) myCardWays.get(0)).getTag());
						wayRow.editText.setText(((PayWayItem) myCardWays.get(0)).getText());
					}
				}
			}
		}
	}

	/**
	 * Reads the saved pay-way and amount JSON strings and copies each tag and value pair into the
	 * fields only when both keys are present. Nothing is ever cleared, so values from an earlier
	 * call remain when nothing is saved now. A JSONException from a malformed string stops the
	 * method at that point and is swallowed, which skips the later steps.
	 */
	private void loadCachedRechargeData() {
		try {
			if (PayDialog.getLastPayInfo(context, "my_card_recharge_way") != null) {
				cachedRechargeWay = new JSONObject(PayDialog.getLastPayInfo(context,
						"my_card_recharge_way"));
			}
			if (PayDialog.getLastPayInfo(context, "my_card_amount") != null) {
				cachedAmountInfo = new JSONObject(PayDialog.getLastPayInfo(context, "my_card_amount"));
			}
			if (cachedAmountInfo != null && cachedAmountInfo.has("my_card_amount_tag")
					&& cachedAmountInfo.has("my_card_amount_value")) {
				amountTag = cachedAmountInfo.get("my_card_amount_tag").toString();
				amountValue = cachedAmountInfo.get("my_card_amount_value").toString();

			}
			if (cachedRechargeWay != null && cachedRechargeWay.has("my_card_recharge_way_tag")
					&& cachedRechargeWay.has("my_card_recharge_way_value")) {
				rechargeWayTag = cachedRechargeWay.get("my_card_recharge_way_tag").toString();
				rechargeWayValue = cachedRechargeWay.get("my_card_recharge_way_value").toString();
			}

		} catch (JSONException e) {

		}
	}

	/**
	 * Opens the shared dropdown with the amount list. The container is resized to fill rootLayout
	 * with no margins, the amount adapter is installed and refreshed when present, and the amount
	 * arrow switches to its open image. dropdownContainer and amountRow must already exist, since
	 * neither is null-checked.
	 */
	final void showAmountDropdown() {
		this.isAmountMode = true;

		FrameLayout.LayoutParams e = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		dropdownContainer.setLayoutParams(e);

		if (this.amountAdapter != null) {

			this.dropdownList.setAdapter(this.amountAdapter);
			this.amountAdapter.notifyDataSetChanged();

		}

		this.dropdownContainer.setVisibility(View.VISIBLE);

		amountRow.arrowButton.setImageDrawable(amountRow.arrowOpenDrawable);

	}

	/**
	 * Works like showAmountDropdown for the pay-way list, except that the container is pushed down
	 * by the title height plus 10 dp. dropdownContainer and wayRow must already exist.
	 */
	final void showWayDropdown() {
		this.isAmountMode = false;

		FrameLayout.LayoutParams e = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		e.topMargin = DrawableLoader.dp(LoginDimens.titleHeight + 10);
		dropdownContainer.setLayoutParams(e);

		if (this.wayAdapter != null) {
			this.dropdownList.setAdapter(this.wayAdapter);
			this.wayAdapter.notifyDataSetChanged();
		}

		this.dropdownContainer.setVisibility(View.VISIBLE);
		wayRow.arrowButton.setImageDrawable(wayRow.arrowOpenDrawable);
	}

	/**
	 * Requests the MyCard amount list with only the token. ProductListCallback receives this page
	 * for the reply.
	 */
	private void requestMyCardAmounts() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);

		String url = ApiConfig.baseUrl + "pay/mycard/billing_pay_amount/";
		HttpUtils c = new HttpUtils();
		c.send(HttpRequest.HttpMethod.GET, url, params, new ProductListCallback(this));

	}

	/**
	 * 添加游戏回游戏按钮
	 */
	private void addGameReturnButton() {
		// Creates a 60 by 36 dp button on the header's right edge, centred vertically, that uses
		// the same pressed-state images as the back button and is kept in gameReturnButton.
		Button backGameBtn = new Button(context);
		// In the constructor's order setBackButtonVisible has already loaded the images, so this
		// branch runs only if that load left backDrawable null.
		if (backDrawable == null) {
			this.backDrawable = DrawableLoader.loadDrawable("pay_btn_back.png");
			this.backPressedDrawable = DrawableLoader.loadDrawable("pay_btn_back_pressed.png");
		}
		Drawable d = DrawableLoader.createStateDrawable(backDrawable, backPressedDrawable);

		FrameLayout.LayoutParams e = new FrameLayout.LayoutParams(DrawableLoader.dp(60),
				DrawableLoader.dp(36));
		e.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		e.rightMargin = DrawableLoader.dp(13);

		backGameBtn.setLayoutParams(e);
		backGameBtn.setBackgroundDrawable(d);
		backGameBtn.setText(StringResources.get("回遊戲"));
		backGameBtn.setTextColor(0xFF64697F);
		backGameBtn.setVisibility(View.VISIBLE);
		backGameBtn.setPadding(0, 0, 0, 0);
		backGameBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(13));

		gameReturnButton = backGameBtn;

		headerLayout.addView(backGameBtn);
	}

	/**
	 * Sends the amount and currency code to the amount-to-gold endpoint and hands the reply to
	 * ExchangeRateCallback with this page, the amount and the code. The value returned is
	 * convertedGold as it stands when send returns, not a value this method computes from the
	 * reply.
	 */
	public String convertAmountToGold(final String amount, final String currencyCode) {
		String url = ApiConfig.baseUrl + "pay/util/amount_to_gold";
		RequestParams params = new RequestParams();
		LoginManager.getInstance();
		LoginManager.appInfo.addCommonParams(params);
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.addBodyParameter("amount_list", amount);
		params.addBodyParameter("currency_code", currencyCode);

		HttpUtils c = new HttpUtils();
		c.send(HttpRequest.HttpMethod.GET, url, params, new ExchangeRateCallback(this, amount,
				currencyCode));

		return convertedGold;
	}

	/**
	 * 默认展示的页面
	 */

	public void addPaymentButtons() {
		// 首先将原有的数据进行删除
		this.contentBox.removeAllViews();
		// Rebuilds the first page. Each button is created once with a 40 dp height and 30 dp side
		// margins, kept in its field and re-added on later calls. Re-adding works because
		// removeAllViews has just detached each button, and adding a view that still has a parent
		// throws IllegalStateException.
		this.setBackButtonVisible(false);

		// Every block below uses the same recipe: a blue fill, a darker blue when pressed, 3 dp
		// corners, white text and payClickListener. Only the label and the starting visibility
		// differ.
		if (googleWalletButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("Google Wallet");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);

			this.googleWalletButton = b;
		}
		// The add is outside the null check, so the button returns to contentBox on every call,
		// not only the first.
		contentBox.addView(this.googleWalletButton);

		if (myCardButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("MyCard");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);
			// Created GONE, so the button keeps its slot in contentBox order but takes no space
			// until its visibility changes.
			b.setVisibility(View.GONE);
			this.myCardButton = b;
		}
		contentBox.addView(this.myCardButton);

		if (molPointCardButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("MolPointCard");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);
			b.setVisibility(View.GONE);
			this.molPointCardButton = b;
		}
		contentBox.addView(this.molPointCardButton);

		if (pointsButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("豆點儲值");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);
			b.setVisibility(View.GONE);
			this.pointsButton = b;
		}
		contentBox.addView(this.pointsButton);

		if (planet3Button == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("Planet3");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);
			b.setVisibility(View.GONE);
			this.planet3Button = b;
		}
		contentBox.addView(this.planet3Button);

		if (yandexMoneyButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("Yandex.Money");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);
			b.setVisibility(View.GONE);
			this.yandexMoneyButton = b;
		}
		contentBox.addView(this.yandexMoneyButton);

		if (qiwiButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("QIWI");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);
			b.setVisibility(View.GONE);
			this.qiwiButton = b;
		}
		contentBox.addView(this.qiwiButton);

		if (yandexButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("Яндекс");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);
			b.setVisibility(View.GONE);
			this.yandexButton = b;
		}
		contentBox.addView(this.yandexButton);

		if (moreButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText(StringResources.get("更多"));
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);
			b.setVisibility(View.GONE);
			this.moreButton = b;
		}
		// The more button is always added last, below every payment button.
		contentBox.addView(this.moreButton);
	}

	/**
	 * 快捷按钮使用的数据填充集合
	 *
	 * @param context
	 * @param layout
	 * @param btnText
	 */
	public void addQuickAmountButtons(Context context, LinearLayout layout, ArrayList btnText) {
		// A null list adds nothing and leaves amountRows as it was. An empty list produces a
		// zero-length amountRows and no buttons. The buttons are built with the context argument,
		// not the field.
		if (btnText == null || btnText.size() < 0) {
			return;
		}
		// Replaces amountRows, so afterwards only this call's buttons can be reached through the
		// field.
		amountRows = new ChannelButton[btnText.size()];
		for (int i = 0; i < btnText.size(); i++) {
			// Each ChannelButton receives this page and its label, and its button view goes into
			// layout in list order.
			ChannelButton b = new ChannelButton(this, context, (String) btnText.get(i));
			amountRows[i] = b;
			layout.addView(b.button);
		}
	}

	/**
	 * 平台豆儲值界面（平台币的充值）
	 */
	public void showPointRechargePage(WelvarenTradeInfo inputCashInfo) {
		// 首先清除原有内容
		this.contentBox.removeAllViews();
		// Builds the point-recharge page as one column of rows: the balance row, the amount input
		// row, the quick amounts, the gold result row and the save button. inputCashInfo.money
		// seeds the amount and is raised to RechargeManager.minAmount when lower. The page ends by
		// requesting a conversion of that amount and then the pay configuration.
		setBackButtonVisible(true);

		LinearLayout topView = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(20);
		layoutParams.bottomMargin = DrawableLoader.dp(20);
		layoutParams.leftMargin = DrawableLoader.dp(30);
		layoutParams.rightMargin = DrawableLoader.dp(30);
		topView.setOrientation(LinearLayout.VERTICAL);
		topView.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		this.contentBox.addView(topView);

		LinearLayout balanceLayout = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(10);
		layoutParams.rightMargin = DrawableLoader.dp(10);
		balanceLayout.setOrientation(LinearLayout.HORIZONTAL);
		balanceLayout.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		topView.addView(balanceLayout);

		TextView balanceTextView = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(120),
				DrawableLoader.dp(40));
		balanceTextView.setText("現有豆點");
		balanceTextView.setTextColor(0xFF6C7A97);
		balanceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		balanceTextView.setLayoutParams(layoutParams);

		TextView balanceTextView2 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(140),
				DrawableLoader.dp(40));
		layoutParams.leftMargin = DrawableLoader.dp(10);
		balanceTextView2.setTextColor(0xFF6C7A97);
		balanceTextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		balanceTextView2.setLayoutParams(layoutParams);
		// goldBalanceView is static, so it now points at this page's balance view, which starts
		// with no text, for every instance. showPaymentResultDetail later reads its text for the
		// remaining-points calculation.
		goldBalanceView = balanceTextView2;

		balanceLayout.addView(balanceTextView);
		balanceLayout.addView(balanceTextView2);

		LinearLayout layout2 = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(10);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		TextView TextView2 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(120),
				DrawableLoader.dp(40));
		layoutParams.rightMargin = DrawableLoader.dp(10);
		TextView2.setText("快捷金額");
		TextView2.setTextColor(0xFF6C7A97);
		// setTextSize without a unit uses scaled pixels, unlike the COMPLEX_UNIT_PX sizes
		// elsewhere, so this label follows the user's font scale.
		TextView2.setTextSize(20);
		TextView2.setLayoutParams(layoutParams);
		layout2.addView(TextView2);

		// The quick amounts for points are fixed here and do not depend on the region.
		ArrayList myArrayList = new ArrayList();
		myArrayList.add("50");
		myArrayList.add("500");
		myArrayList.add("1000");
		myArrayList.add("5000");

		addQuickAmountButtons(this.context, layout2, myArrayList);

		LinearLayout layout = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(10);
		layoutParams.rightMargin = DrawableLoader.dp(10);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		// layout, the input row, is added before layout2 even though layout2 was built first, so
		// the input row sits above the quick amounts.
		topView.addView(layout);
		topView.addView(layout2);

		TextView textView = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(120),
				DrawableLoader.dp(40));
		textView.setText("輸入金額");
		textView.setTextColor(0xFF6C7A97);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		textView.setLayoutParams(layoutParams);

		EditText numEditText = new EditText(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(120),
				DrawableLoader.dp(40));
		layoutParams.leftMargin = DrawableLoader.dp(10);
		// Worked case: money 30 with minAmount 50 shows 50, and money 80 shows 80. If either
		// string fails to parse, or money or inputCashInfo is null, the exception is printed and
		// the field stays empty, which also skips the conversion at the end.
		try {
			if (Double.parseDouble(inputCashInfo.money) < Double.parseDouble(RechargeManager.minAmount)) {
				numEditText.setText(RechargeManager.minAmount);
			} else {
				numEditText.setText(inputCashInfo.money);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		numEditText.setTextColor(0xFF6C7A97);
		numEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// DigitsKeyListener(false, true) accepts digits and a single decimal point, with no sign.
		numEditText.setKeyListener(new DigitsKeyListener(false, true));
		numEditText.setBackgroundDrawable(DrawableLoader.loadDrawable("btnNoSelect.png"));
		numEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		numEditText.setLayoutParams(layoutParams);

		this.pointsAmountInput = numEditText;

		// The filter and listeners are attached after setText, so the initial amount is neither
		// cut to 9 characters nor reported to PlatAmountWatcher; only later edits are.
		numEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
		numEditText.addTextChangedListener(new PlatAmountWatcher(this));
		// Editor actions from the keyboard, such as its done key, go to PlatEditorActionListener
		// with this page.
		numEditText.setOnEditorActionListener(new PlatEditorActionListener(this));

		TextView TextView3 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				DrawableLoader.dp(40));
		TextView3.setText("(點)");
		TextView3.setTextColor(0xFF6C7A97);
		TextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		TextView3.setLayoutParams(layoutParams);

		TextView TextView4 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				DrawableLoader.dp(40));
		layoutParams.leftMargin = DrawableLoader.dp(10);
		// Html.fromHtml renders the label underlined so it reads as a link, and its clicks go to
		// payClickListener.
		TextView4.setText(Html.fromHtml("<u>獲取豆點</u>"));
		TextView4.setTextColor(0xFF0000FF);
		TextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		TextView4.setLayoutParams(layoutParams);
		TextView4.setOnClickListener(payClickListener);
		getPointsLink = TextView4;

		layout.addView(textView);
		layout.addView(numEditText);
		layout.addView(TextView3);
		layout.addView(TextView4);
		// Taken after the initial text is set, so the snapshot holds the seeded amount or an empty
		// string.
		pointsAmountSnapshot = pointsAmountInput.getText().toString();

		LinearLayout layout3 = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(20);
		layoutParams.rightMargin = DrawableLoader.dp(10);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		layout3.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		topView.addView(layout3);

		TextView TextView7 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(120),
				DrawableLoader.dp(40));
		TextView7.setText("獲得元寶");
		TextView7.setTextColor(0xFF6C7A97);
		TextView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		TextView7.setLayoutParams(layoutParams);

		TextView TextView8 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(140),
				DrawableLoader.dp(40));
		layoutParams.leftMargin = DrawableLoader.dp(10);
		TextView8.setTextColor(0xFF6C7A97);
		TextView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		TextView8.setLayoutParams(layoutParams);
		totalGoldView = TextView8;

		layout3.addView(TextView7);
		layout3.addView(TextView8);

		LinearLayout layout4 = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(20);
		layoutParams.bottomMargin = DrawableLoader.dp(10);
		layout4.setOrientation(LinearLayout.VERTICAL);
		layout4.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		topView.addView(layout4);

		Button b9 = new Button(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		b9.setText("儲  值");
		b9.setTextColor(0xFFFFFFFF);
		// This padding is in raw pixels, not dp.
		b9.setPadding(30, 10, 30, 10);
		b9.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		b9.setLayoutParams(layoutParams);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFF3B579D, 0xFF3B579D });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));

		Drawable d2 = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

		b9.setBackgroundDrawable(d2);

		b9.setOnClickListener(payClickListener);

		this.saveButton = b9;

		layout4.addView(b9);

		// An empty amount, for example after a parse failure above, skips the conversion.
		// Otherwise the amount is converted with the currency code PLAT_MONEY.
		if (!"".equals(pointsAmountInput.getText().toString())) {
			convertAmountToGold(pointsAmountInput.getText().toString(), "PLAT_MONEY");
		}

		// The pay configuration is requested on every visit to this page, whatever the amount.
		requestPayConfig();
	}

	/**
	 * 显示不同的支付方式页面
	 *
	 * @param inputCashInfo
	 */
	public void showPaymentMethodPage(WelvarenTradeInfo inputCashInfo, int payType) {
		// 首先清除原有内容
		this.contentBox.removeAllViews();
		// Builds the amount page shared by the pay types. Every type but PAY_TYPE_6 gets a pay-way
		// row first, then all types get the amount input with minus and plus buttons, the quick
		// amounts, the gold result row and the recharge button. The amount comes from the type's
		// saved amount, from inputCashInfo.money, or for PAY_TYPE_6 from defaultAmount, and the
		// page ends by converting it to gold in USD.
		setBackButtonVisible(true);

		LinearLayout topView = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(20);
		layoutParams.bottomMargin = DrawableLoader.dp(20);
		layoutParams.leftMargin = DrawableLoader.dp(30);
		topView.setOrientation(LinearLayout.VERTICAL);
		topView.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		this.contentBox.addView(topView);
		LinearLayout wayLayout;
		// Every type other than PAY_TYPE_6 takes this branch, including types with no label of
		// their own below, which then show only the caption.
		if (payType != PAY_TYPE_6) {

			labelWidth = 210;
			labelHeight = 80;

			// A new PayWayAdapter over RechargeManager.paymentMethods is made on each visit, and
			// showWayDropdown installs it.
			wayAdapter = new PayWayAdapter(context, RechargeManager.paymentMethods);
			wayLayout = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			wayLayout.setLayoutParams(layoutParams);
			wayLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView wayTextView = new TextView(context);
			layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(labelWidth),
					DrawableLoader.dp(40));
			wayTextView.setText(StringResources.get("支付方式"));
			wayTextView.setTextColor(0xFF6C7A97);
			wayTextView.setTextSize(20);
			wayTextView.setLayoutParams(layoutParams);
			wayLayout.addView(wayTextView);

			LinearLayout temp = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(280),
					DrawableLoader.dp(40));
			layoutParams.leftMargin = DrawableLoader.dp(10);
			temp.setLayoutParams(layoutParams);
			temp.setOrientation(LinearLayout.HORIZONTAL);
			temp.setGravity(Gravity.CENTER);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0x00000000, 0x00000000 });
			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			normalBackground.setStroke(DrawableLoader.dp(1), 0xFF3B579D);
			temp.setBackgroundDrawable(normalBackground);
			// A new wayRow is created on each visit. Its EditText is not focusable, so its value
			// is set only from code, and AmountTextWatcher, given this page, sees each change.
			wayRow = new InputRow(context);
			wayRow.editText.setFocusable(false);
			wayRow.editText.setTextColor(0xFF000000);
			wayRow.editText.setGravity(Gravity.CENTER);
			wayRow.editText.addTextChangedListener(new AmountTextWatcher(this));

			wayRow.iconView.setVisibility(View.GONE);

			wayRow.arrowButton.setOnClickListener(dropdownClickListener);
			wayRow.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

			// One label view serves the plain-label pay types, and the text given here is
			// overwritten per type below.
			TextView textView = new TextView(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.leftMargin = DrawableLoader.dp(10);
			textView.setText(StringResources.get("Yandex.Money"));
			textView.setTextColor(0xFF6C7A97);
			textView.setTextSize(20);
			textView.setLayoutParams(layoutParams);

			// Only PAY_TYPE_OTHER gets the selectable wayRow inside a bordered box. The three
			// named types get the fixed label, and any other type gets neither.
			if (payType == PAY_TYPE_OTHER) {// others
				temp.addView(wayRow.rootView);
				wayLayout.addView(temp);
			} else if (payType == PAY_TYPE_QIWI) {
				textView.setText("QIWI");
				wayLayout.addView(textView);
			} else if (payType == PAY_TYPE_YANDEX_MONEY) {
				textView.setText("Yandex.Money");
				wayLayout.addView(textView);
			} else if (payType == PAY_TYPE_YANDEX) {
				textView.setText("Яндекс");
				wayLayout.addView(textView);
			}
			topView.addView(wayLayout);

		} else {
			labelWidth = 120;
			labelHeight = 100;

		}

		LinearLayout layout2 = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(20);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		layout2.setOrientation(LinearLayout.HORIZONTAL);
		layout2.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		TextView TextView2 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(labelWidth),
				DrawableLoader.dp(40));
		layoutParams.rightMargin = DrawableLoader.dp(10);
		TextView2.setText(StringResources.get("快捷金額"));
		TextView2.setTextColor(0xFF6C7A97);
		TextView2.setTextSize(20);
		TextView2.setLayoutParams(layoutParams);
		layout2.addView(TextView2);

		ArrayList myArrayList = new ArrayList();

		// Region "7" takes its quick amounts from recommendedPrices when that list is present
		// and non-empty; the list object itself is then shared rather than copied, and its first
		// entry becomes the default price.
		if ("7".equals(WelvarenSDK.mRegion)) {
			if (RechargeManager.recommendedPrices != null
					&& RechargeManager.recommendedPrices.size() > 0) {
				myArrayList = RechargeManager.recommendedPrices;
				defaultPrice = (String) RechargeManager.recommendedPrices.get(0);
			} else {
				myArrayList.add("0.49");
				myArrayList.add("1.99");
				myArrayList.add("9.99");
				myArrayList.add("19.99");
				defaultPrice = "0.49";
			}
		} else {
			// 默认设置了0.99+的按钮
			myArrayList.add("0.99");
			myArrayList.add("4.99");
			myArrayList.add("9.99");
			myArrayList.add("19.99");

			defaultPrice = "0.99";
		}

		// The quick-amount buttons are built before defaultPrice is compared with the cached
		// products, so they show the region's list even when defaultPrice ends up lower.
		addQuickAmountButtons(this.context, layout2, myArrayList);
		// Double.parseDouble throws on a non-numeric defaultPrice or first cached product, and
		// nothing in this method catches it.
		if (RechargeManager.cachedProducts != null && RechargeManager.cachedProducts.size() > 0) {
			// Only cachedProducts element 0 is compared; the lower of defaultPrice and that first
			// product price wins, e.g. "0.99" against "0.49" gives "0.49".
			if (Double.parseDouble(defaultPrice) > Double.parseDouble((String) RechargeManager.cachedProducts.get(0))) {
				defaultPrice = (String) RechargeManager.cachedProducts.get(0);
			}
		}

		LinearLayout layout = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(15);
		layoutParams.rightMargin = DrawableLoader.dp(10);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		// As on the point page, the input row is added before the quick amounts and so sits above
		// them.
		topView.addView(layout);
		topView.addView(layout2);

		TextView textView = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(labelWidth),
				DrawableLoader.dp(40));
		textView.setText(StringResources.get("輸入金額"));
		textView.setTextColor(0xFF6C7A97);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		textView.setLayoutParams(layoutParams);

		EditText numEditText = new EditText(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(120),
				DrawableLoader.dp(40));
		numEditText.setTextColor(0xFF6C7A97);
		numEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		numEditText.setKeyListener(new DigitsKeyListener(false, true));
		numEditText.setBackgroundDrawable(DrawableLoader.loadDrawable("btnNoSelect.png"));
		numEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		numEditText.setLayoutParams(layoutParams);

		// Each type checks only its own saved-amount key. For example, PAY_TYPE_QIWI with a saved
		// amount shows it, while PAY_TYPE_YANDEX_MONEY ignores that amount and uses its own key or
		// falls back to inputCashInfo.money.
		if (payType != PAY_TYPE_6) {
			// 优先使用上次保存的金额
			if (payType == PAY_TYPE_QIWI
					&& PayDialog.getLastPayInfo(context, "payssion_qiwi_amount") != null) {
				numEditText.setText(PayDialog.getLastPayInfo(context, "payssion_qiwi_amount"));
			} else if (payType == PAY_TYPE_YANDEX_MONEY
					&& PayDialog.getLastPayInfo(context, "payssion_yandex_amount") != null) {
				numEditText.setText(PayDialog.getLastPayInfo(context, "payssion_yandex_amount"));
			} else if (payType == PAY_TYPE_OTHER
					&& PayDialog.getLastPayInfo(context, "payssion_other_amount") != null) {
				numEditText.setText(PayDialog.getLastPayInfo(context, "payssion_other_amount"));
			} else if (payType == PAY_TYPE_YANDEX
					&& PayDialog.getLastPayInfo(context, "yandex_amount") != null) {
				numEditText.setText(PayDialog.getLastPayInfo(context, "yandex_amount"));
			} else {
				numEditText.setText(inputCashInfo.money);
			}
		} else {
			// PAY_TYPE_6 ignores both saved amounts and inputCashInfo and shows the static
			// defaultAmount, which starts as an empty string.
			numEditText.setText(defaultAmount);
		}

		this.amountInput = numEditText;
		// As on the point page, the 9-character limit and the watchers come after the initial
		// text, so that text is neither trimmed nor reported to UsdAmountWatcher.
		numEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
		numEditText.addTextChangedListener(new UsdAmountWatcher(this));
		// Editor actions from the keyboard go to UsdEditorActionListener with this page.
		numEditText.setOnEditorActionListener(new UsdEditorActionListener(this));

		// Minus button, a LongClickButton with separate long-press and click listeners. Both
		// listeners get this page, and the click listener also gets this button.
		LongClickButton Button4 = new LongClickButton(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(40), DrawableLoader.dp(40));
		layoutParams.leftMargin = DrawableLoader.dp(10);
		layoutParams.gravity = Gravity.CENTER;
		Button4.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFFFFFFF, 0xFFFFFFFF });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFFF7901, 0xFFFF7901 });
		// setStroke(1, ...) draws a border of one raw pixel, unlike the dp-based strokes elsewhere
		// in this class.
		normalBackground.setStroke(1, 0xFF888888);
		Drawable d2 = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);
		Button4.setBackgroundDrawable(d2);
		Button4.setText("—");
		Button4.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER);
		Button4.setPadding(0, 0, 0, 0);
		Button4.setTextColor(0xFF3B579D);
		Button4.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		Button4.setLongClickListener(new IncrementListener(this));
		Button4.setOnClickListener(new IncrementClickListener(this, Button4));

		// Plus button, built like the minus one but with no left margin, so it sits directly after
		// the amount field.
		LongClickButton Button5 = new LongClickButton(context);

		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(40), DrawableLoader.dp(40));
		layoutParams.gravity = Gravity.CENTER;
		Button5.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFFFFFFF, 0xFFFFFFFF });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFFF7901, 0xFFFF7901 });
		normalBackground.setStroke(1, 0xFF888888);
		Drawable d3 = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);
		Button5.setBackgroundDrawable(d3);
		Button5.setText("+");
		Button5.setPadding(0, 0, 0, 0);
		Button5.setTextColor(0xFF3B579D);
		Button5.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		Button5.setLongClickListener(new DecrementListener(this));
		// The plus button raises the amount and re-enables Button4, the minus button, it is handed.
		Button5.setOnClickListener(new DecrementClickListener(this, Button4));

		TextView textView3 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				DrawableLoader.dp(40));
		textView3.setText("(USD)");
		textView3.setTextColor(0xFF6C7A97);
		textView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		textView3.setLayoutParams(layoutParams);

		// Row order is caption, minus, field, plus, then the currency label.
		layout.addView(textView);
		layout.addView(Button4);
		layout.addView(numEditText);
		layout.addView(Button5);
		layout.addView(textView3);
		// Taken after the field is filled and before any user edit.
		amountSnapshot = amountInput.getText().toString();

		LinearLayout layout3 = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(20);
		layoutParams.rightMargin = DrawableLoader.dp(10);
		layout3.setOrientation(LinearLayout.HORIZONTAL);
		layout3.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		topView.addView(layout3);

		TextView TextView7 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(labelWidth),
				DrawableLoader.dp(40));
		TextView7.setText(StringResources.get("獲得元寶"));
		TextView7.setTextColor(0xFF6C7A97);
		TextView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		TextView7.setLayoutParams(layoutParams);

		TextView TextView8 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				DrawableLoader.dp(40));
		layoutParams.leftMargin = DrawableLoader.dp(10);

		TextView8.setTextColor(0xFF6C7A97);
		TextView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		TextView8.setLayoutParams(layoutParams);
		gainedGoldView = TextView8;

		layout3.addView(TextView7);
		layout3.addView(TextView8);

		LinearLayout layout4 = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(10);
		layoutParams.bottomMargin = DrawableLoader.dp(10);
		layout4.setOrientation(LinearLayout.VERTICAL);
		layout4.setLayoutParams(layoutParams);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFFF2F2F2, 0xFFF2F2F2 });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFFF2F2F2, 0xFFF2F2F2 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));
		topView.addView(layout4);

		Button b9 = new Button(context);
		// PAY_TYPE_6 centres the button. The other types push it 220 dp from the left, 10 dp
		// beyond their 210 dp label width.
		if (payType != PAY_TYPE_6) {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					DrawableLoader.dp(40));
			layoutParams.leftMargin = DrawableLoader.dp(220);
		} else {
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					DrawableLoader.dp(40));
			layoutParams.gravity = Gravity.CENTER;
		}

		b9.setText(StringResources.get("儲  值"));
		b9.setTextColor(0xFFFFFFFF);
		b9.setPadding(30, 10, 30, 10);
		b9.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		b9.setLayoutParams(layoutParams);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFF3B579D, 0xFF3B579D });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));

		Drawable d4 = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

		b9.setBackgroundDrawable(d4);

		b9.setOnClickListener(payClickListener);

		// The type decides which field receives b9. The submit types also build the pay-way
		// dropdown here, after wayRow exists. PAY_TYPE_YANDEX and PAY_TYPE_6 store the button in
		// their own fields, and any other type keeps it only in the layout.
		if (payType == PAY_TYPE_YANDEX_MONEY || payType == PAY_TYPE_QIWI || payType == PAY_TYPE_OTHER) {
			this.submitButton = b9;
			setupWayDropdown(payType);
		} else if (payType == PAY_TYPE_YANDEX) {
			this.yandexSaveButton = b9;
		} else if (payType == PAY_TYPE_6) {
			this.pointsSaveButton = b9;
		}

		layout4.addView(b9);
		// The conversion runs on every visit, even when the amount is empty, with the currency
		// code USD.
		convertAmountToGold(amountInput.getText().toString(), "USD");

	}

	/**
	 * Each call replaces the stored listener.
	 */
	public void setCallback(IndexListener payCallbackListener) {
		this.callback = payCallbackListener;
	}

	/**
	 * 显示加载提示并请求订单号
	 *
	 * @param orderIdListener
	 *            回传的 callback_info
	 */
	public void submitOrderRequest(String orderIdListener) {
		// Shows the loading view when there is one, then requests an order id, passing the
		// argument on as callback_info.
		if (loadingView != null) {
			loadingView.show("加載訂單信息");
		}
		requestOrderId(orderIdListener);

	}

	/**
	 * 返回按钮，首次调用时创建
	 *
	 * @param visible
	 */
	public void setBackButtonVisible(boolean visible) {
		// 返回按钮
		if (backButton == null) {
			// Created on the first call only and added to headerLayout once. Later calls just
			// switch it between VISIBLE and GONE.
			Button b = new Button(context);
			// Loads the images when addGameReturnButton has not loaded them yet, which is the case
			// during construction.
			if (this.backDrawable == null) {
				this.backDrawable = DrawableLoader.loadDrawable("pay_btn_back.png");
				this.backPressedDrawable = DrawableLoader.loadDrawable("pay_btn_back_pressed.png");
			}
			Drawable backgroundDrawable = DrawableLoader.createStateDrawable(backDrawable,
					backPressedDrawable);

			FrameLayout.LayoutParams e = new FrameLayout.LayoutParams(DrawableLoader.dp(65),
					DrawableLoader.dp(36));
			e.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			e.leftMargin = DrawableLoader.dp(13);

			b.setLayoutParams(e);
			b.setBackgroundDrawable(backgroundDrawable);
			b.setText(StringResources.get("返回"));
			b.setTextColor(0xFF64697F);
			b.setVisibility(View.VISIBLE);
			b.setPadding(0, 0, 0, 0);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(13));
			b.setOnClickListener(payClickListener);
			backButton = b;
			headerLayout.addView(b);
		}

		if (visible) {
			backButton.setVisibility(View.VISIBLE);
		} else {
			backButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 充值结果页面
	 *
	 * @param isSuccess
	 *            pay
	 * @param orderId
	 *            充值订单号
	 */
	public void showPaymentResult(boolean isSuccess, final String orderId, final String mMessage) {
		// Replaces the page with a 100 dp blue result card that shows the outcome title, the
		// message and the order id.
		this.contentBox.removeAllViews();
		this.setBackButtonVisible(true);

		LinearLayout root = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DrawableLoader.dp(100));
		layoutParams.topMargin = DrawableLoader.dp(15);
		layoutParams.leftMargin = DrawableLoader.dp(30);
		layoutParams.rightMargin = DrawableLoader.dp(30);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		root.setLayoutParams(layoutParams);
		root.setOrientation(LinearLayout.VERTICAL);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFF3B579D, 0xFF3B579D });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));

		Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);
		root.setBackgroundDrawable(d);

		TextView titleTextView = new TextView(context);
		// isSuccess selects only the title text, and the same card layout is used for both
		// outcomes.
		String rechargeResultString = isSuccess ? "儲值成功" : "儲值失敗";
		titleTextView.setText(rechargeResultString);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// All three texts are added with the same wrap-content parameters lp and stack inside the
		// vertical card.
		root.addView(titleTextView, lp);

		final TextView textView = new TextView(context);
		textView.setTextColor(0xFFCCC000);
		// 充值信息
		textView.setText("儲值信息：" + mMessage);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				DrawableLoader.dp(150));
		layoutParams.topMargin = DrawableLoader.dp(40);
		textView.setLayoutParams(layoutParams);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));
		root.addView(textView, lp);

		final TextView orderIdTextView = new TextView(context);
		orderIdTextView.setText("訂單號：" + orderId);
		orderIdTextView.setTextColor(0xFFCCC000);
		orderIdTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));
		orderIdTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER);
		root.addView(orderIdTextView, lp);

		this.contentBox.addView(root);
	}

	/**
	 * 充值结果显示充值后的豆点情况 充值结果页面
	 *
	 * @param isSuccess
	 *            结果状态
	 * @param orderId
	 *            订单号
	 * @param message
	 *            消耗豆点
	 * @param message2
	 *            儲值信息
	 */
	public void showPaymentResultDetail(boolean isSuccess, final String orderId,
			final String message, final String message2) {

		// Builds the detailed result page: the title, the recharge message, and the order id and
		// spent points when showOrderDetails is true, then the remaining points and three buttons.
		// The remaining value is computed first by passing the static goldBalanceView's text and
		// the spent amount in message to SystemUtils.subtractPrecise. Any exception, for example
		// goldBalanceView never having been built or non-numeric text, leaves it empty.
		String pointResultInString = "";
		try {
			pointResultInString = SystemUtils.subtractPrecise(goldBalanceView.getText().toString(),
					message) + "";
		} catch (Exception ex) {
		}

		this.contentBox.removeAllViews();
		this.setBackButtonVisible(true);

		// root and childContentLayout are FrameLayouts, so their children overlap from the top.
		// Rows are separated only by the growing top margins of their text views, 40, 60, 80 and
		// 100 dp, with the buttons at 160 dp.
		FrameLayout root = new FrameLayout(context);
		FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		rootParams.gravity = Gravity.CENTER_HORIZONTAL;
		rootParams.topMargin = DrawableLoader.dp(15);
		rootParams.leftMargin = DrawableLoader.dp(30);
		rootParams.rightMargin = DrawableLoader.dp(30);

		root.setLayoutParams(rootParams);

		TextView titleTextView = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		String rechargeResultString = isSuccess ? "儲值成功" : "儲值失敗";
		titleTextView.setText(rechargeResultString);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		titleTextView.setTextColor(0xFF6C7A97);
		layoutParams.topMargin = DrawableLoader.dp(20);
		titleTextView.setLayoutParams(layoutParams);
		root.addView(titleTextView);

		FrameLayout childContentLayout = new FrameLayout(context);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.topMargin = DrawableLoader.dp(15);
		params.leftMargin = DrawableLoader.dp(30);
		params.rightMargin = DrawableLoader.dp(30);
		childContentLayout.setLayoutParams(params);

		root.addView(childContentLayout);

		LinearLayout TextView2Container = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView2Container.setLayoutParams(layoutParams);

		TextView TextView2 = new TextView(context);
		TextView2.setTextColor(0xFF6C7A97);
		TextView2.setText("儲值信息：");
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(100), DrawableLoader.dp(40));
		layoutParams.topMargin = DrawableLoader.dp(40);
		TextView2.setGravity(Gravity.RIGHT);
		TextView2.setLayoutParams(layoutParams);
		TextView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));

		TextView TextView3 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(100), DrawableLoader.dp(40));
		layoutParams.topMargin = DrawableLoader.dp(40);
		TextView3.setTextColor(0xFF6C7A97);

		TextView3.setLayoutParams(layoutParams);
		TextView3.setText(message2);
		TextView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));

		TextView2Container.addView(TextView2);
		TextView2Container.addView(TextView3);
		childContentLayout.addView(TextView2Container);

		LinearLayout orderIdContainer = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		orderIdContainer.setLayoutParams(layoutParams);

		TextView TextView4 = new TextView(context);
		TextView4.setText("訂單號：");
		TextView4.setTextColor(0xFF6C7A97);
		TextView4.setGravity(Gravity.RIGHT);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(100), DrawableLoader.dp(40));
		layoutParams.topMargin = DrawableLoader.dp(60);
		TextView4.setLayoutParams(layoutParams);
		TextView4.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));

		TextView TextView5 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				DrawableLoader.dp(40));
		layoutParams.topMargin = DrawableLoader.dp(60);
		TextView5.setLayoutParams(layoutParams);
		TextView5.setText(orderId);
		TextView5.setTextColor(0xFF6C7A97);
		TextView5.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));
		orderIdContainer.addView(TextView4);
		orderIdContainer.addView(TextView5);
		// The order id row and the spent-points row are shown only when showOrderDetails is true,
		// and the contact button further down follows the opposite rule.
		if (!showOrderDetails) {
			orderIdContainer.setVisibility(View.GONE);
		} else {
			orderIdContainer.setVisibility(View.VISIBLE);
		}
		childContentLayout.addView(orderIdContainer);

		LinearLayout cost2Container = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		cost2Container.setLayoutParams(layoutParams);

		TextView TextView6 = new TextView(context);
		TextView6.setTextColor(0xFF6C7A97);
		TextView6.setText("消費豆點：");
		TextView6.setGravity(Gravity.RIGHT);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(100), DrawableLoader.dp(40));
		layoutParams.topMargin = DrawableLoader.dp(80);
		TextView6.setLayoutParams(layoutParams);
		TextView6.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));

		TextView TextView7 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				DrawableLoader.dp(40));
		layoutParams.topMargin = DrawableLoader.dp(80);
		TextView7.setLayoutParams(layoutParams);
		TextView7.setText(message);
		TextView7.setTextColor(0xFF6C7A97);

		TextView7.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));
		cost2Container.addView(TextView6);
		cost2Container.addView(TextView7);
		if (!showOrderDetails) {
			cost2Container.setVisibility(View.GONE);
		} else {
			cost2Container.setVisibility(View.VISIBLE);
		}
		childContentLayout.addView(cost2Container);

		LinearLayout TextView8Container = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView8Container.setLayoutParams(layoutParams);

		TextView TextView8 = new TextView(context);
		TextView8.setTextColor(0xFF6C7A97);
		TextView8.setText("剩餘豆點：");
		TextView8.setGravity(Gravity.RIGHT);
		layoutParams = new LinearLayout.LayoutParams(DrawableLoader.dp(100), DrawableLoader.dp(40));
		layoutParams.topMargin = DrawableLoader.dp(100);
		TextView8.setLayoutParams(layoutParams);
		TextView8.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));

		TextView TextView9 = new TextView(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				DrawableLoader.dp(40));
		layoutParams.topMargin = DrawableLoader.dp(100);
		TextView9.setLayoutParams(layoutParams);
		TextView9.setText(pointResultInString);
		TextView9.setTextColor(0xFF6C7A97);
		TextView9.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(15));
		TextView8Container.addView(TextView8);
		TextView8Container.addView(TextView9);
		childContentLayout.addView(TextView8Container);

		LinearLayout seekMongoBtnContainer = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(50);
		seekMongoBtnContainer.setLayoutParams(layoutParams);
		// New buttons are made on each call and stored in confirmButton, continueButton and
		// contactServiceButton, replacing the earlier instances. All three use payClickListener.
		Button confirmButton = new Button(context);
		confirmButton.setTextColor(0xFFFFFFFF);
		confirmButton.setText("確      認");
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(160);
		layoutParams.leftMargin = DrawableLoader.dp(25);
		confirmButton.setLayoutParams(layoutParams);
		confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		// This padding is in raw pixels, as it is for the other two buttons.
		confirmButton.setPadding(40, 10, 40, 10);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFF3B579D, 0xFF3B579D });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));

		Drawable d2 = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);
		confirmButton.setBackgroundDrawable(d2);
		confirmButton.setOnClickListener(payClickListener);
		this.confirmButton = confirmButton;

		Button continueButton = new Button(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(160);
		layoutParams.leftMargin = DrawableLoader.dp(20);
		continueButton.setLayoutParams(layoutParams);
		continueButton.setText("繼續儲值");
		continueButton.setTextColor(0xFFFFFFFF);
		continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		continueButton.setPadding(40, 10, 40, 10);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFF3B579D, 0xFF3B579D });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));

		Drawable d3 = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);
		continueButton.setBackgroundDrawable(d3);
		continueButton.setOnClickListener(payClickListener);
		this.continueButton = continueButton;

		Button contactServiceButton = new Button(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(160);
		layoutParams.leftMargin = DrawableLoader.dp(20);
		contactServiceButton.setLayoutParams(layoutParams);
		contactServiceButton.setText("聯繫客服");
		contactServiceButton.setTextColor(0xFFFFFFFF);
		contactServiceButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		contactServiceButton.setPadding(40, 10, 40, 10);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFF3B579D, 0xFF3B579D });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));

		Drawable d4 = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);
		contactServiceButton.setBackgroundDrawable(d4);
		contactServiceButton.setOnClickListener(payClickListener);
		this.contactServiceButton = contactServiceButton;
		if (showOrderDetails) {
			contactServiceButton.setVisibility(View.GONE);
		} else {
			contactServiceButton.setVisibility(View.VISIBLE);
		}
		seekMongoBtnContainer.addView(confirmButton);
		seekMongoBtnContainer.addView(continueButton);
		seekMongoBtnContainer.addView(contactServiceButton);
		childContentLayout.addView(seekMongoBtnContainer);

		this.contentBox.addView(root);
	}

	/**
	 * MyCard 卡号与密码输入面板
	 */
	public void showMyCardPanel() {
		// 首先清除原有内容
		this.contentBox.removeAllViews();
		// Shows the card-number and password form. The panel and its rows are built on the first
		// call and reused, so text typed earlier is still there when the page is shown again.
		this.setBackButtonVisible(true);

		if (myCardPanel == null) {
			myCardPanel = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;

			myCardPanel.setLayoutParams(layoutParams);
			myCardPanel.setBackgroundColor(0xFFFFFFFF);
			myCardPanel.setOrientation(LinearLayout.VERTICAL);

			TextView tips = new TextView(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DrawableLoader.dp(15);
			tips.setLayoutParams(layoutParams);
			tips.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			tips.setTextColor(0xFF000000);
			tips.setText("請輸入Mycard卡號及密碼");
			myCardPanel.addView(tips);

			LinearLayout inputNumberLayout = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DrawableLoader.dp(10);
			inputNumberLayout.setLayoutParams(layoutParams);
			inputNumberLayout.setOrientation(LinearLayout.VERTICAL);
			inputNumberLayout.setGravity(Gravity.CENTER);
			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0x00000000, 0x00000000 });
			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			normalBackground.setStroke(DrawableLoader.dp(1), 0xFF3B579D);
			inputNumberLayout.setBackgroundDrawable(normalBackground);

			// The number and password rows stay in fields after the page is built, and both accept
			// at most 50 characters.
			this.cardNumberRow = new InputRow(context);
			cardNumberRow.editText.setHint("請輸入Mycard卡號");

			cardNumberRow.iconView.setVisibility(View.GONE);
			cardNumberRow.arrowButton.setVisibility(View.GONE);
			cardNumberRow.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

			inputNumberLayout.addView(cardNumberRow.rootView);

			myCardPanel.addView(inputNumberLayout);

			LinearLayout inputPasswordLayout = new LinearLayout(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DrawableLoader.dp(10);
			inputPasswordLayout.setLayoutParams(layoutParams);
			inputPasswordLayout.setOrientation(LinearLayout.VERTICAL);
			inputPasswordLayout.setGravity(Gravity.CENTER);
			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0x00000000, 0x00000000 });
			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			normalBackground.setStroke(DrawableLoader.dp(1), 0xFF3B579D);
			inputPasswordLayout.setBackgroundDrawable(normalBackground);

			this.cardPasswordRow = new PasswordRow(context);
			cardPasswordRow.editText.setHint("請輸入密碼");

			cardPasswordRow.iconView.setVisibility(View.GONE);
			cardPasswordRow.iconView.setVisibility(View.GONE);
			cardPasswordRow.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

			inputPasswordLayout.addView(cardPasswordRow.rootView);
			myCardPanel.addView(inputPasswordLayout);

			Button b = new Button(context);
			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("儲值");
			b.setPadding(60, 10, 60, 10);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);
			b.setBackgroundDrawable(d);
			b.setOnClickListener(payClickListener);
			// The save button is created only together with the panel, so myCardSaveButton keeps
			// one instance across visits.
			this.myCardSaveButton = b;
			myCardPanel.addView(b);
		}

		contentBox.addView(myCardPanel);
	}

	/**
	 * 请求 MyCard 游戏内订单号
	 *
	 * @param callbackInfo
	 */
	public void requestOrderId(String callbackInfo) {
		// Requests an order id with the common parameters, the token and callback_info, and
		// OrderCallback receives this page. submitOrderRequest calls this after showing the
		// loading view.
		String url = ApiConfig.baseUrl + "pay/mycard/ingame_get_order_id/";
		RequestParams params = new RequestParams();
		LoginManager.getInstance();
		LoginManager.appInfo.addCommonParams(params);
		params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
		params.addBodyParameter("callback_info", callbackInfo);
		HttpUtils c = new HttpUtils();
		c.send(HttpRequest.HttpMethod.GET, url, params, new OrderCallback(this));
	}

	/**
	 * 点数卡储值方式选择
	 */
	public void showPointCardPanel() {

		// Shows the three point-card choices. Each button is built once, VISIBLE, and re-added
		// after contentBox is cleared.
		this.contentBox.removeAllViews();
		// 填充点卡相关控件
		setBackButtonVisible(true);

		if (pointCardButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("點數卡儲值");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);

			b.setVisibility(View.VISIBLE);

			this.pointCardButton = b;
		}
		contentBox.addView(this.pointCardButton);

		if (onlinePointServiceButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("線上點數服務");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);

			b.setVisibility(View.VISIBLE);

			this.onlinePointServiceButton = b;
		}
		contentBox.addView(this.onlinePointServiceButton);

		if (memberPointButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("會員扣點儲值");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);

			b.setVisibility(View.VISIBLE);

			this.memberPointButton = b;
		}
		contentBox.addView(this.memberPointButton);

	}

	public void showMolPanel() {
		// Follows the same pattern as showPointCardPanel for this panel's two buttons, which are
		// built once and re-added on each call.
		this.contentBox.removeAllViews();
		this.setBackButtonVisible(true);

		if (molPrepaidButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("Mol-Prepaid Card");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);

			b.setVisibility(View.VISIBLE);

			this.molPrepaidButton = b;
		}
		contentBox.addView(this.molPrepaidButton);

		if (molEWalletButton == null) {
			Button b = new Button(context);

			layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					DrawableLoader.dp(40));
			layoutParams.topMargin = DrawableLoader.dp(15);
			layoutParams.leftMargin = DrawableLoader.dp(30);
			layoutParams.rightMargin = DrawableLoader.dp(30);
			layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
			b.setLayoutParams(layoutParams);
			b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
			b.setTextColor(0xFFFFFFFF);
			b.setText("Mol-E-Wallet");
			b.setPadding(0, 0, 0, 0);

			normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF3B579D, 0xFF3B579D });
			pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

			normalBackground.setCornerRadius(DrawableLoader.dp(3));
			pressedBackground.setCornerRadius(DrawableLoader.dp(3));

			Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);

			b.setBackgroundDrawable(d);

			b.setOnClickListener(payClickListener);

			b.setVisibility(View.VISIBLE);

			this.molEWalletButton = b;
		}
		contentBox.addView(this.molEWalletButton);
	}

	/**
	 * 金额与支付方式的下拉选择页面
	 */
	public void showEWalletPanel() {

		// Builds the amount and pay-way selector page: two bordered read-only rows, opened through
		// their arrow buttons, and a recharge button. Unlike myCardPanel, the rows and button are
		// new on every call. setupMyCardDropdown must run last because it writes into the rows it
		// finds in amountRow and wayRow.
		this.contentBox.removeAllViews();
		this.setBackButtonVisible(true);

		LinearLayout pl = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(10);

		pl.setLayoutParams(layoutParams);
		pl.setOrientation(LinearLayout.VERTICAL);
		pl.setGravity(Gravity.CENTER);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0x00000000, 0x00000000 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		normalBackground.setStroke(DrawableLoader.dp(1), 0xFF3B579D);
		pl.setBackgroundDrawable(normalBackground);

		this.amountRow = new InputRow(context);
		// Not focusable, so the amount is set only from code, and FirstFieldErrorWatcher, given
		// this page, sees each such change.
		amountRow.editText.setFocusable(false);
		amountRow.editText.setTextColor(0xFF000000);
		amountRow.editText.setGravity(Gravity.CENTER);
		amountRow.editText.addTextChangedListener(new FirstFieldErrorWatcher(this));

		amountRow.iconView.setVisibility(View.GONE);

		// Both arrows on this page share dropdownClickListener.
		amountRow.arrowButton.setOnClickListener(dropdownClickListener);
		amountRow.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

		pl.addView(amountRow.rootView);

		this.contentBox.addView(pl);
		LinearLayout pl2 = new LinearLayout(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(10);
		pl2.setLayoutParams(layoutParams);
		pl2.setOrientation(LinearLayout.VERTICAL);
		pl2.setGravity(Gravity.CENTER);
		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0x00000000, 0x00000000 });
		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		normalBackground.setStroke(DrawableLoader.dp(1), 0xFF3B579D);
		pl2.setBackgroundDrawable(normalBackground);

		this.wayRow = new InputRow(context);
		wayRow.editText.setFocusable(false);
		wayRow.editText.setTextColor(0xFF000000);
		wayRow.editText.setGravity(Gravity.CENTER);
		// The second row gets SecondFieldErrorWatcher and is otherwise set up like the first.
		wayRow.editText.addTextChangedListener(new SecondFieldErrorWatcher(this));

		wayRow.iconView.setVisibility(View.GONE);

		wayRow.arrowButton.setOnClickListener(dropdownClickListener);
		wayRow.editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50) });

		pl2.addView(wayRow.rootView);

		this.contentBox.addView(pl2);

		Button b = new Button(context);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = DrawableLoader.dp(30);

		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		b.setLayoutParams(layoutParams);
		b.setTextSize(TypedValue.COMPLEX_UNIT_PX, DrawableLoader.dp(20));
		b.setTextColor(0xFFFFFFFF);
		b.setText("儲值");
		b.setPadding(60, 10, 60, 10);

		normalBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
				0xFF3B579D, 0xFF3B579D });
		pressedBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
				new int[] { 0xFF2D4EA1, 0xFF2D4EA1 });

		normalBackground.setCornerRadius(DrawableLoader.dp(3));
		pressedBackground.setCornerRadius(DrawableLoader.dp(3));

		Drawable d = DrawableLoader.createStateDrawable(normalBackground, pressedBackground);
		b.setBackgroundDrawable(d);

		b.setOnClickListener(payClickListener);
		// eWalletSaveButton is replaced on each visit.
		this.eWalletSaveButton = b;
		this.contentBox.addView(b);

		// 创建下拉列表并填充默认选项
		setupMyCardDropdown();
	}

	/**
	 * 隐藏金额选择的下拉列表
	 */
	protected void hideDropdowns() {
		// Does nothing before any dropdown exists. Otherwise it hides the container and resets
		// whichever of the two arrows exist to their closed image.
		if (dropdownContainer != null) {
			dropdownContainer.setVisibility(View.GONE);
			if (amountRow != null)
				amountRow.arrowButton.setImageDrawable(amountRow.arrowClosedDrawable);
			if (wayRow != null)
				wayRow.arrowButton.setImageDrawable(wayRow.arrowClosedDrawable);
		}

	}

	/**
	 * 判断金额选择的下拉列表是否在显示状态
	 *
	 * @return 如果是就true，否就false
	 */
	protected boolean isDropdownShowing() {
		// True only when a container exists and is VISIBLE, so GONE and INVISIBLE both count as
		// hidden.
		return (dropdownContainer != null && dropdownContainer.getVisibility() == View.VISIBLE);
	}
}
