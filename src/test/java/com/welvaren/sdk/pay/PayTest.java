package com.welvaren.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.welvaren.SdkTestCase;
import com.welvaren.billing.util.IabHelper;
import com.welvaren.net.SsjjPurchaseCallBackListener;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenTradeInfo;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.standin.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class PayTest extends SdkTestCase {
	/**
	 * JUnit makes a new test instance per test method, so both counts start at 0 in every test.
	 */
	private int succeeded, failed;
	private final SsjjPurchaseCallBackListener listener = new SsjjPurchaseCallBackListener() {
		@Override
		public void onPurchaseSuccess() {
			succeeded++;
		}

		@Override
		public void onPurchaseFailure() {
			failed++;
		}
	};

	@Before
	public void signedInOnADeviceWithPlay() throws Exception {
		installPlayStore(activity.getPackageManager());
		loginAsGuest();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return LoginManager.isSetupDone;
			}
		});
	}

	/**
	 * The callback is "cb-" plus the sku, so a server request can be matched to its trade. In
	 * these tests, showMc true opens the recharge dialog and false goes straight to Google Play.
	 */
	private WelvarenTradeInfo trade(boolean showMc, String sku) {
		WelvarenTradeInfo info = new WelvarenTradeInfo();
		info.serverId = "2";
		info.callbackInfo = "cb-" + sku;
		info.roleId = "r1";
		info.roleLevel = "7";
		info.money = "100";
		info.sku = sku;
		info.isShowMC = showMc;
		info.GWPublicKey = "publickey";
		return info;
	}

	/**
	 * The newest request to path. It fails when none has arrived, so call it only after that
	 * request is known to have come.
	 */
	private static SdkServer.Request last(String path) {
		return server.received(path).get(server.received(path).size() - 1);
	}

	@Test
	public void googlePlayEndsUnpaidUntilTheStoreIsPaid() throws Exception {
		clearThePayGap();
		// The store is not paid yet, so neither callback fires and no order log is sent.
		Welvaren.getInstance().pay(activity, trade(false, "gold100"), listener);
		idle();
		assertEquals(0, succeeded + failed);
		assertTrue(server.received("pay/google/order_log").isEmpty());

		// Paid at once: the unpaid page's close cleared the pay gap.
		IabHelper.setPaid("gold100");
		IabHelper.prices.put("gold100", new String[] { "4.99", "USD" });
		Welvaren.getInstance().pay(activity, trade(false, "gold100"), listener);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return succeeded == 1;
			}
		});
		// The order log can land after the success callback, so the pause and idle let it arrive
		// before it is counted.
		Thread.sleep(300);
		idle();
		assertEquals(0, failed);
		assertEquals(1, server.received("pay/google/order_log").size());
		SdkServer.Request log = last("pay/google/order_log");
		assertEquals("gold100", log.params.get("productId"));
		assertEquals("cb-gold100", log.params.get("callback_info"));
		// This is the store price set above (4.99), not trade.money (100).
		assertEquals("4.99", new JSONObject(log.params.get("payload")).getString("original_get_money"));
	}

	@Test
	public void ordersPaidButNotDeliveredAreRecoveredAtInit() throws Exception {
		String token = LoginManager.getInstance().getCurrentAccount().oauthToken;
		// This is an owned purchase whose payload carries the order fields joined by _SSJJ_. Init
		// must log it with callback cb9 and server 3, both read from the payload.
		IabHelper.ownPurchase("gem5", "ssjj_order_payload_gem5_1_SSJJ_cb9_SSJJ_" + token + "_SSJJ_u1_SSJJ_3_SSJJ_8");
		clearThePayGap();
		Welvaren.init(activity, "client1", "key1", "publickey", "4");
		await(arrived("pay/google/order_log"));
		SdkServer.Request log = last("pay/google/order_log");
		assertEquals("cb9", log.params.get("callback_info"));
		assertEquals("3", log.params.get("server_id"));
	}

	@Test
	public void theRechargeDialogOffersItsChannels() throws Exception {
		Welvaren.getInstance().pay(activity, trade(true, "gold100"), listener);
		await(arrived("pay/util/config"));
		for (String channel : new String[] { "Google Wallet", "MyCard", "MolPointCard", "豆點儲值" }) {
			find(channel);
		}
	}

	@Test
	public void aMyCardGameCardIsCheckedByTheServer() throws Exception {
		Welvaren.getInstance().pay(activity, trade(true, "gold100"), listener);
		click("MyCard");
		click("點數卡儲值");
		await(shows("請輸入Mycard卡號"));
		// The order id is asked for with the trade's callback before the card form shows.
		assertEquals("cb-gold100", last("pay/mycard/ingame_get_order_id/").params.get("callback_info"));
		type("請輸入Mycard卡號", "MC0001");
		type("請輸入密碼", "0000");
		click("儲值");
		await(arrived("pay/mycard/ingame_pay/"));
		await(shows("儲值信息：卡號或密碼錯誤"));
		assertEquals("MC0001", last("pay/mycard/ingame_pay/").params.get("card_id"));
	}

	@Test
	public void pointsNeedABalance() throws Exception {
		Welvaren.getInstance().pay(activity, trade(true, "gold100"), listener);
		click("豆點儲值");
		click("儲  值");
		await(arrived("pay/platmoney/pay_to_game"));
		await(shows("豆點餘額不足"));
	}

	@Test
	public void molAndPayssionOpenThePayPageTheServerGives() throws Exception {
		Welvaren.getInstance().pay(activity, trade(true, "gold100"), listener);
		click("MolPointCard");
		click("Mol-Prepaid Card");
		await(arrived("pay/gmol/pay"));
		await(pageOpened("pay/page/"));

		// After this init the dialog offers QIWI, which pays through pay/center/pay.
		Welvaren.init(activity, "client1", "key1", "publickey", "7");
		Welvaren.getInstance().pay(activity, trade(true, "gold100"), listener);
		click("QIWI");
		click("儲  值");
		await(arrived("pay/center/pay"));
		assertEquals("qiwi", last("pay/center/pay").params.get("pm_id"));
		await(pageOpened("pay/page/"));
	}

	@Test
	public void yandexAndPlanet3StartTheirOrders() throws Exception {
		YandexPayManager.getInstance().startPay(activity, "5", "cb-y");
		await(arrived("pay/center/pay"));
		assertEquals("yandex", last("pay/center/pay").params.get("pay_type_key"));
		await(pageOpened("pay/page/"));

		Planet3PayManager.getInstance().startPayment(activity, trade(true, "gold100"));
		await(arrived("pay/planet3/pay"));
		// Planet3 ends by starting an SMS activity to smsto:7000.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				android.content.Intent sms = shadowOf(activity).getNextStartedActivity();
				return sms != null && "smsto:7000".equals(String.valueOf(sms.getData()));
			}
		});
	}

	@Test
	public void anAmountUnderTheMinimumIsRefused() throws Exception {
		Welvaren.init(activity, "client1", "key1", "publickey", "7");
		// With the cache nulled, pay fetches the products again, and the wait below sees the fresh
		// list.
		RechargeManager.cachedProducts = null;
		Welvaren.getInstance().pay(activity, trade(true, "gold100"), listener);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return RechargeManager.cachedProducts != null;
			}
		});
		// The server lists no products.
		RechargeManager.cachedProducts.clear();
		click("QIWI");
		((android.widget.EditText) find("100")).setText("0.01");
		click("儲  值");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("金額不能小於"));
		ShadowToast.reset();
		((android.widget.EditText) find("0.01")).setText(".");
		click("儲  值");
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("金額不能小於"));
		assertTrue(server.received("pay/center/pay").isEmpty());
	}

	/** Init has just started the store, which holds the next pay for 4 s: a closed store page ends that gap. */
	private static void clearThePayGap() {
		Welvaren.getInstance().doOnActivityResult(10001, Activity.RESULT_CANCELED, null);
	}

	/**
	 * This is true once a WebView is on screen and the last URL it loaded contains path; it is
	 * false while no WebView is found.
	 */
	private static Callable<Boolean> pageOpened(final String path) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				WebView web = find(WebView.class);
				return web != null && String.valueOf(shadowOf(web).getLastLoadedUrl()).contains(path);
			}
		};
	}
}
