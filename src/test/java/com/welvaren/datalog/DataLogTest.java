package com.welvaren.datalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.welvaren.SdkTestCase;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.CommonUtil;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.standin.SdkServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

public class DataLogTest extends SdkTestCase {

	@Before
	public void signedIn() throws Exception {
		loginAsGuest();
	}

	private static SdkServer.Request awaitRequest(final String path) throws Exception {
		await(arrived(path));
		// Only the first request on the path is checked.
		return server.received(path).get(0);
	}

	/** The data the request carries, after checking its flag signs it. */
	private static JSONObject signedData(String path) throws Exception {
		SdkServer.Request r = awaitRequest(path);
		String data = r.params.get("data");
		// flag must be the hash of data, time and the sign key, joined in that order.
		assertEquals(CommonUtil.hash(data + r.params.get("time") + "YOUR_SIGN_KEY"), r.params.get("flag"));
		return new JSONObject(data);
	}

	@Test
	public void eachLogCallReachesTheServer() throws Exception {
		Welvaren w = Welvaren.getInstance();
		w.setServerId("s9");
		w.activityBeforeLoginLog(activity);
		w.activityOpenLog(activity);
		w.createRoleLog(activity, "Hero");
		w.roleLoginLog(activity, "Hero");
		w.roleLevelLog(activity, 12);
		assertEquals("client1", signedData("datalog/activity_before_login.php").getString("gameId"));
		signedData("datalog/activity_open.php");
		assertEquals("Hero", signedData("datalog/user_create_role.php").getString("roleName"));
		// signedData returns the first request again, so both checks read the same request.
		assertEquals("s9", signedData("datalog/user_create_role.php").getString("serverId"));
		assertEquals("Hero", signedData("datalog/user_login.php").getString("nickname"));
		assertEquals("12", signedData("datalog/role_level.php").getString("roleLevel"));

		w.loadStartBeforeLoginLog(activity);
		w.loadFinishBeforeLoginLog(activity);
		w.clickEnterLog(activity);
		w.loginServerLog(activity, "s9");
		w.exitSuccessLog(activity);
		// The five log calls all go to sdk/log. The set is sorted, so arrival order does not
		// matter.
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return server.received("sdk/log").size() == 5;
			}
		});
		java.util.Set<String> kinds = new java.util.TreeSet<String>();
		for (SdkServer.Request r : server.received("sdk/log")) {
			kinds.add(r.params.get("log_type"));
			// Every log carries the signed-in account's suid as uid.
			assertEquals(LoginManager.getInstance().getCurrentAccount().suid, r.params.get("uid"));
		}
		assertEquals("[click_enter, exit_success, load_finish, load_start, login_server]", kinds.toString());
	}

	@Test
	public void theNextLoginReportsTheLastServer() throws Exception {
		Welvaren.getInstance().loginServerLog(activity, "s7");
		LoginResult next = new LoginResult();
		Welvaren.getInstance().authorize(activity, next);
		// The next login reports the server passed to loginServerLog as serverLastLogin.
		await(next.done());
		assertEquals("s7", next.values.getString("serverLastLogin"));
	}

	@Test
	public void enteringTheGameStartsTheOnlineReports() throws Exception {
		Welvaren.getInstance().enterSuccessLog(activity);
		JSONObject data = signedData("datalog/user_online.php");
		assertEquals("1", data.getString("ismaster"));
		assertTrue(data.getString("advertising_id").length() > 0);
		// Running initParamsThread again must yield the same advertising id as DeviceInfo.
		WelvarenDataLog.initParamsThread(activity, null);
		assertEquals(WelvarenDataLog.advertising_id, new com.welvaren.sdk.base.data.DeviceInfo(activity).advertisingId);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Waits for the stored onlineData to become empty; the "?" default keeps a missing
				// entry from passing.
				return "".equals(WelvarenDataLog.getInstance(activity, "client1").prefs.getString("onlineData", "?"));
			}
		});
	}

	@Test
	public void anOrderIdComesAtOnceAndAFailedOrderReportIsTold() throws Exception {
		final Object[] result = new Object[2];
		WelvarenDataLog log = WelvarenDataLog.getInstance(activity, "client1");
		// A session that started two days ago.
		log.startTime = System.currentTimeMillis() / 1000 - 2 * 86400;
		// onSuccess fills result[0] before getOrderId returns. onFailure comes later, which is why
		// only result[1] is awaited.
		log.getOrderId("5", "0", "100", "g1", "1", "gp", "u1", "nick", "0",
				"s2", new OrderCallback() {
					@Override
					public void onSuccess(Bundle bundle) {
						result[0] = bundle.getString("orderId");
					}

					@Override
					public void onFailure(WelvarenException e) {
						result[1] = e;
					}
				});
		assertTrue(((String) result[0]).endsWith("_client1_113_s2"));
		// The order id starts with the first 8 characters of the current time as NetUtil formats
		// it.
		assertTrue(((String) result[0]).startsWith(NetUtil.formatTime(System.currentTimeMillis()).substring(0, 8)));
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return result[1] != null;
			}
		});
		assertEquals(1000001, ((WelvarenException) result[1]).getCode());
	}
}
