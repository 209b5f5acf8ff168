package com.welvaren.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.pay.PayloadCallback;
import com.welvaren.standin.ActivityResults;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;
import com.welvaren.xutils.http.client.HttpRequest.HttpMethod;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Google Play's in-app billing, through the SDK's billing helper (the store cannot
 * be had here). It is an app store that answers unpaid: the purchase page closes with nothing
 * bought and the inventory is empty, unless a test's own call marks an SKU as paid (setPaid) or
 * leaves a paid order unconsumed (ownPurchase). Purchases are not signed with Google's key.
 * The order log really goes to the SDK server. Result codes and texts are this stand-in's own.
 */
public class IabHelper {
	static final int OK = 0, NOTHING_BOUGHT = 1, NOT_OWNED = 2;

	/** SKU to {price, currency code}: the store's catalogue, which queryPayload answers from. */
	public static final Map<String, String[]> prices = new HashMap<String, String[]>();
	private static final Set<String> paidSkus = new HashSet<String>();
	/** Paid orders not yet consumed. */
	private static final List<Purchase> owned = new ArrayList<Purchase>();
	private static int orders;

	private final Handler main = new Handler(Looper.getMainLooper());
	private int requestCode = -1;
	private OnIabPurchaseFinishedListener purchaseListener;
	private boolean disposed;

	/**
	 * The key is ignored, so no purchase is checked against it, unlike Google's IabHelper, which
	 * verifies each purchase's signature with it.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/** Test only: the next purchase of this SKU is paid. */
	public static void setPaid(String sku) {
		paidSkus.add(sku);
	}

	/** Test only: a paid order of this SKU that the game has not consumed yet. */
	public static Purchase ownPurchase(String sku, String developerPayload) throws Exception {
		Purchase p = order(sku, developerPayload);
		owned.add(p);
		return p;
	}

	private static Purchase order(String sku, String developerPayload) throws Exception {
		String json = new JSONObject().put("orderId", "GPA.0000-" + ++orders).put("productId", sku)
				.put("purchaseTime", System.currentTimeMillis()).put("developerPayload", developerPayload)
				.put("purchaseState", 0).toString();
		return new Purchase(json, CommonUtil.hash(json));
	}

	public void enableDebugLogging(boolean enable) {
	}

	private void post(Runnable r) {
		main.post(r);
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				if (!disposed) {
					// Setup always succeeds here; Google's IabHelper can instead report billing as
					// unavailable.
					listener.onIabSetupFinished(new IabResult(OK, "Store ready."));
				}
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				if (!disposed) {
					listener.onQueryInventoryFinished(new IabResult(OK, "Orders listed."),
							new Inventory(new ArrayList<Purchase>(owned)));
				}
			}
		});
	}

	/**
	 * The store's purchase page: it closes paid if a test marked the SKU, else with nothing bought.
	 * Like a real page, which stays open while the user decides, it answers after the calls made
	 * together with opening it (the SDK's inventory query).
	 */
	public void launchPurchaseFlow(final Activity activity, final String sku, final int requestCode,
			OnIabPurchaseFinishedListener listener, final String developerPayload) {
		this.requestCode = requestCode;
		this.purchaseListener = listener;
		post(new Runnable() {
			@Override
			public void run() {
				post(new Runnable() {
					@Override
					public void run() {
						closePurchasePage(activity, sku, requestCode, developerPayload);
					}
				});
			}
		});
	}

	private void closePurchasePage(Activity activity, String sku, int requestCode, String developerPayload) {
		Intent data = new Intent();
		int result = Activity.RESULT_CANCELED;
		if (paidSkus.remove(sku)) {
			try {
				Purchase p = order(sku, developerPayload);
				data.putExtra("INAPP_PURCHASE_DATA", p.getOriginalJson());
				data.putExtra("INAPP_DATA_SIGNATURE", p.getSignature());
				result = Activity.RESULT_OK;
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		ActivityResults.deliver(activity, requestCode, result, data);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != this.requestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		// The purchase is taken as is, with no signature check and no response code read from
		// data.
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		if (resultCode != Activity.RESULT_OK || json == null) {
			listener.onIabPurchaseFinished(new IabResult(NOTHING_BOUGHT, "Store page closed, nothing bought."), null);
			return true;
		}
		try {
			Purchase p = new Purchase(json, data.getStringExtra("INAPP_DATA_SIGNATURE"));
			owned.add(p);
			listener.onIabPurchaseFinished(new IabResult(OK, "Bought."), p);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return true;
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				boolean was = owned.remove(purchase);
				listener.onConsumeFinished(purchase, was ? new IabResult(OK, "Consumed.")
						: new IabResult(NOT_OWNED, "No such order owned."));
			}
		});
	}

	/** The SKU's price and currency from the catalogue; null for an SKU it does not list. */
	public void queryPayload(final String sku, final PayloadCallback callback) {
		post(new Runnable() {
			@Override
			public void run() {
				String[] price = prices.get(sku);
				JSONObject payload = null;
				if (price != null) {
					try {
						payload = new JSONObject().put("original_get_money", price[0]).put("original_currency_code", price[1]);
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}
				callback.onPayloadReady(payload);
			}
		});
	}

	/**
	 * Posts the order's parameters to the SDK server (url, or its pay/google/order_log when null)
	 * and reports its answer: code 0 is onSuccess.
	 */
	public void sendPurchaseOrderLog(Context context, String url, RequestParams params, final Purchase purchase,
			final OrderReportListener listener) {
		new HttpUtils().send(HttpMethod.POST, url == null ? ApiConfig.baseUrl + "pay/google/order_log" : url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject reply = new JSONObject(responseInfo.result);
							if (reply.getInt("code") == 0) {
								listener.onSuccess(purchase);
							} else {
								listener.onFailure(reply.getString("content"));
							}
						} catch (Exception e) {
							listener.onFailure(String.valueOf(e));
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						listener.onFailure(msg);
					}
				});
	}

	/**
	 * Only the setup and inventory answers check this flag; purchase, consume and payload calls
	 * still answer afterwards, where Google's IabHelper throws.
	 */
	public void dispose() {
		disposed = true;
	}
}
