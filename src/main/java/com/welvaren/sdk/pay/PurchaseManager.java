/*
 * Drives Google Play in-app billing through one shared instance. init stores the trade info and
 * starts setup, and BillingSetupListener then launches the purchase. consumeOrder fetches the SKU
 * payload and sends a signed order log; on server success the purchase is consumed. The outcome
 * reaches the static handler as ssjjPurchaseSucceed or ssjjPurchaseFailed, and the handler calls
 * purchaseCallbackListener. startSetupWithKey only re-reports owned purchases. Every listener
 * field is built with this instance and shares billingHelper, context, tradeInfo, payloadJson and
 * payParams, so billingHelper must exist before they run.
 */
package com.welvaren.sdk.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Handler;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.welvaren.billing.util.IabHelper;
import com.welvaren.billing.util.OnConsumeFinishedListener;
import com.welvaren.billing.util.OnIabPurchaseFinishedListener;
import com.welvaren.billing.util.OrderReportListener;
import com.welvaren.billing.util.Purchase;
import com.welvaren.billing.util.QueryInventoryFinishedListener;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.xutils.http.RequestParams;

import org.json.JSONObject;

public class PurchaseManager {

    /**
     * Static and read by PurchaseResultHandler; when it is null, results are dropped.
     */
    public static SsjjPurchaseCallBackListener purchaseCallbackListener;
    private static PurchaseManager instance = null;
    Context context;
    IabHelper billingHelper = null;

    private static long lastPurchaseTime = 0l;
    private static final long MIN_PURCHASE_TIME_GAP = 4000;


    /**
     * Throttles setup calls. It returns true when the last accepted call was under 4000 ms ago and
     * leaves lastPurchaseTime untouched. For example, with lastPurchaseTime at 10000, a call at
     * 12500 (gap 2500) is refused, and a call at 14500 (gap 4500) is accepted and records 14500. A
     * zero or negative gap also counts as accepted.
     */
    public static boolean isRequestTooFrequent() {
        long current = System.currentTimeMillis();
        long dif = current - lastPurchaseTime;
        if (dif > 0 && dif < MIN_PURCHASE_TIME_GAP) {
            // 上次支付尚未结束
            return true;
        } else {
            lastPurchaseTime = current;
            return false;
        }
    }



    public static PurchaseManager getInstance() {
        if (instance == null) {
            synchronized (PurchaseManager.class) {
                if (instance == null) {
                    instance = new PurchaseManager();
                }
            }
        }
        return instance;
    }

    JSONObject payloadJson = null;
    RequestParams payParams = null;
    WelvarenTradeInfo tradeInfo;

    /*
     * 对Purchase对象的验证，目前始终视为有效
     */
    static boolean isValidPurchase(Purchase info) {
        boolean signatureValid = true; // TODO: Consider this validation
        return signatureValid;
    }

    /**
     * Time.month is zero-based, hence the +1. Fields are not zero-padded, so minute 7 prints as
     * "7". Any exception yields an empty string.
     */
    public static String getTimeString() {
        String timeString = "";
        try {
            Time time = new Time();
            time.setToNow();
            timeString = time.year + "-" + (time.month + 1) + "-" + time.monthDay + " "
                    + time.hour + ":" + time.minute + ":" + time.second;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeString;

    }

    /**
     * Returns silently when throttled. Otherwise it disposes any previous helper, builds a new one
     * with the trade info's public key and a fresh PurchaseStartCallback, then starts setup.
     */
    public void startSetup(Context context) {
        if (isRequestTooFrequent()) {
            return;
        }
        dispose();
        this.context = context;
        if (tradeInfo != null) {
            Log.i("google wallet", tradeInfo.GWPublicKey);
            Log.i("google wallet", "sku:" + tradeInfo.sku);
            billingHelper = new IabHelper(this.context, tradeInfo.GWPublicKey);
        }
        billingHelper.enableDebugLogging(true);
        Log.d("ssjjSdkLog", "Starting setup.");
        purchaseStarter = new PurchaseStartCallback(this);
        Log.d("ssjjSdkLog", "Setup successful. Querying initGoogleWallet.");
        try {
            // Throws NameNotFoundException when the Play Store package is absent, so setup never
            // starts and only a toast is shown.
            context.getPackageManager().getApplicationInfo("com.android.vending",
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            billingHelper.startSetup(new BillingSetupListener(this));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this.context, "No google play service!", Toast.LENGTH_SHORT).show();
        }
    }

    public void init(Context context, WelvarenTradeInfo info) {
        this.context = context;
        this.tradeInfo = info;
        startSetup(context);
    }

    /**
     * Fills the order-log fields from the current login, tradeInfo and the purchase. callback_info
     * and roleLevel are added only when tradeInfo is set, and ip is always "0".
     */
    void addOrderParams(RequestParams params, Purchase info) {
        params.addBodyParameter("oauth_token", LoginManager.getInstance().getCurrentAccount().oauthToken);
        params.addBodyParameter("ip", "0");
        if (tradeInfo != null) {
            params.addBodyParameter("callback_info", tradeInfo.callbackInfo);
            params.addBodyParameter("roleLevel", tradeInfo.roleLevel);
        }
        params.addBodyParameter("uid", LoginManager.getInstance().getCurrentAccount().suid);
        params.addBodyParameter("orderId", info == null ? "null" : info.getOrderId());
        params.addBodyParameter("productId", info.getSku());
        params.addBodyParameter("originalData", info.getOriginalJson());
        params.addBodyParameter("signature", info.getSignature());
    }

    /**
     * Built with Handler's no-argument constructor, so its messages run on the Looper of the
     * thread that first loads this class.
     */
    static Handler handler = new PurchaseResultHandler();

    /**
     * Also throttled. It sets up a helper with the given key and, through InitialSetupListener,
     * only re-reports owned purchases without starting one.
     */
    public void startSetupWithKey(final Context context, final String key) {
        if (isRequestTooFrequent()) {
            return;
        }
        this.context = context;
        billingHelper = new IabHelper(context, key);
        billingHelper.startSetup(new InitialSetupListener(this));
    }

    /*
     * Callback for when we try to consume this item.
     */
    OnConsumeFinishedListener consumeListener = new ConsumeFinishedListener(this);
    OrderReportListener rechargeListener = new RechargeListener(this);
    static final int ssjjPurchaseSucceed = 1000;
    static final int ssjjPurchaseFailed = -1000;

    /**
     * First step of reporting a purchase: it fetches the SKU's payload, and OrderLogCallback
     * continues from there. A null purchase does nothing.
     */
    public void consumeOrder(Purchase info) {
        if (info != null) {
            billingHelper.queryPayload(info.getSku(), new OrderLogCallback(this, info));
        }
    }

	/*
	 * 发送补单请求
	 */
    QueryInventoryFinishedListener pendingOrderListener = new PendingOrderQueryListener(this);

    /*
     * Handles the result of the purchase request.
     */
    OnIabPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);

    QueryInventoryFinishedListener inventoryListener = new PendingOrderInventoryListener(this);

    /*
     * 将购买界面返回的结果交给billingHelper处理
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean retVal;
        if (billingHelper != null) {
			/* 被取消了，重置支付时间间隔 */
            if (resultCode == Activity.RESULT_CANCELED) {
                // Backdates the last call by 5000 ms, more than the 4000 ms gap, so a new purchase
                // may start right after a cancel.
                lastPurchaseTime = System.currentTimeMillis() - 5000;
            }
            retVal = billingHelper.handleActivityResult(requestCode, resultCode, data);
        } else {
            retVal = false;
        }

        return retVal;
    }

    PurchaseStarter purchaseStarter;

    public void dispose() {

        if (billingHelper != null) {
            billingHelper.dispose();
        }
        billingHelper = null;
    }
}
