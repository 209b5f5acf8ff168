package com.welvaren.sdk.hk.tgyx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;

import com.facebook.FacebookStandIn;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.games.Games;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.welvaren.SdkTestCase;
import com.welvaren.billing.util.IabHelper;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.sdk.hk.tgyx.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Unity's part: the game builds the bridge activity and calls its public methods. */
public class BridgeTest extends SdkTestCase {
	private ActivityController<HkSdkUnityActivity> controller;
	private HkSdkUnityActivity game;

	@Before
	public void unityStartsTheBridge() {
		UnityPlayer.messages.clear();
		controller = Robolectric.buildActivity(HkSdkUnityActivity.class).setup();
		game = controller.get();
	}

	/** The payloads Unity received under this method name, in order. */
	private static List<String> sent(String method) {
		List<String> payloads = new ArrayList<String>();
		for (String[] m : new ArrayList<String[]>(UnityPlayer.messages)) {
			if (m[1].equals(method)) {
				payloads.add(m[2]);
			}
		}
		return payloads;
	}

	private static Callable<Boolean> sentTo(final String method) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !sent(method).isEmpty();
			}
		};
	}

	private void login() throws Exception {
		game.login();
		await(sentTo("AndroidLoginCompleteHk"));
	}

	@Test
	public void theStartInitialisesTheSdkAndTheEndLogsTheExit() throws Exception {
		assertEquals(HkSdkUnityActivity.BUGLY_APP_ID_STRING, CrashReport.appId);
		assertTrue(AppEventsLogger.events.contains("activateApp"));
		assertEquals(HkSdkUnityActivity.CLIENT_ID, com.welvaren.net.Welvaren.clientId);
		controller.pause().stop().destroy();
		await(arrived("sdk/log"));
		assertEquals("exit_success", server.received("sdk/log").get(0).params.get("log_type"));
	}

	@Test
	public void theSupportedFunctionsGoToTheNamedObject() {
		game.setAndroidCallbackUnityObjectName("SdkBridge");
		game.initSupportFuncCallBackUnity();
		game.setAndroidCallbackUnityObjectName("driver");
		String[] m = UnityPlayer.messages.get(0);
		assertEquals("SdkBridge", m[0]);
		assertEquals("AndroidSdkInitSupprotFunction", m[1]);
		assertEquals("GetAllProcessName\u0001true\u0001GetLocalPush\u0001true\u0001showSpeaker\u0001true\u0001showSpeaker2\u0001true", m[2]);
	}

	@Test
	public void loginGivesUnityTheAccountAsJson() throws Exception {
		login();
		JSONObject account = new JSONObject(sent("AndroidLoginCompleteHk").get(0));
		assertTrue(account.getString("name").endsWith("@tmp"));
		assertEquals("1", account.getString("isNewTempUser"));
		assertTrue(account.getString("uid").length() > 0);
	}

	@Test
	public void aFailedFacebookSignInShowsTheLoginChoiceAgain() throws Exception {
		ConnectivityManager network = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		game.login();
		shadowOf(network).setActiveNetworkInfo(connected);
		click("Facebook登入");
		idle();
		FacebookStandIn.deviceUserId = "fb5";
		click("Facebook登入");
		await(sentTo("AndroidLoginCompleteHk"));
		assertEquals("fb5@facebook", new JSONObject(sent("AndroidLoginCompleteHk").get(0)).getString("name"));
	}

	@Test
	public void aGuestBoundToFacebookTellsUnityTheName() throws Exception {
		login();
		server.addAccount("fb7@facebook", "secret1");
		FacebookStandIn.deviceUserId = "fb7";
		game.BindTmpAccount();
		click("綁定Facebook");
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "該帳號已綁定其他遊戲帳號".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		game.login();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sent("AndroidLoginCompleteHk").size() == 2;
			}
		});
		assertTrue(sent("AndroidBindTmpAccountComplete").isEmpty());

		FacebookStandIn.deviceUserId = "fb9";
		game.BindTmpAccount();
		click("綁定Facebook");
		await(sentTo("AndroidBindTmpAccountComplete"));
		assertEquals("fb9@facebook", sent("AndroidBindTmpAccountComplete").get(0));
		assertEquals(new JSONObject(sent("AndroidLoginCompleteHk").get(0)).getString("uid"),
				LoginManager.getInstance().getCurrentAccount().suid);
	}

	@Test
	public void aPaidPurchaseTellsUnityAndLogsItsDollars() throws Exception {
		installPlayStore(activity.getPackageManager());
		login();
		// The store setup that init starts holds the next pay for 4 s.
		Thread.sleep(4100);
		IabHelper.setPaid("gold_1");
		game.ssjjPayment("2", "0.99", "r1", "5", "gold_1", "0", "cb1");
		await(sentTo("HkPaySuccess"));
		assertEquals("cb1", sent("HkPaySuccess").get(0));
		assertTrue(AppEventsLogger.events.contains("purchase 0.99 USD"));
	}

	@Test
	public void exitingAsksThenLogsAndFinishes() throws Exception {
		game.showExitDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
		await(arrived("sdk/log"));
	}

	@Test
	public void theAssistantAndCustomerServiceOpenTheirPages() throws Exception {
		login();
		game.showAssistant(12, "s3");
		idle();
		String assistant = shadowOf(find(WebView.class)).getLastLoadedUrl();
		assertTrue(assistant.contains("assistant?") && assistant.contains("role_level=12") && assistant.contains("server_id=s3"));
		game.login();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sent("AndroidLoginCompleteHk").size() == 2;
			}
		});
		int pages = 0;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			pages += d.isShowing() && find(d.getWindow().getDecorView(), WebView.class) != null ? 1 : 0;
		}
		assertEquals(1, pages);
		game.OpenCustomerServices("s3", 77);
		idle();
		String service = shadowOf(find(WebView.class)).getLastLoadedUrl();
		assertTrue(service.contains("help/question/add_question?") && service.contains("role_id=77"));
	}

	@Test
	public void facebookPageStoreAndFiveStarPrompts() {
		game.FbShare("ignored");
		assertEquals("fb://page/YOUR_FB_PAGE_ID", shadowOf(game).getNextStartedActivity().getDataString());
		game.GoogleStorePraiseGuide();
		assertTrue(shadowOf(game).getNextStartedActivity().getDataString().endsWith("id=com.alvetor.sdk"));
		assertEquals("", sent("AndroidGmsPraise").get(0));

		game.FiveStarComment("Rate us", "Do you like it?", "Comment", "Complain", "Later", "", "");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("Complaint", sent("CommentResult").get(0));
	}

	@Test
	public void googlePlayGames() throws Exception {
		game.GoogleSignIn();
		await(sentTo("AndroidGmsConnect"));
		game.unLockAchievements("ach_first_win");
		game.submitScore("board1", 500);
		assertTrue(Games.Achievements.unlocked.contains("ach_first_win"));
		assertEquals(Long.valueOf(500), Games.Leaderboards.bestScores.get("board1"));
		game.showAchievements();
		assertEquals(43991, shadowOf(game).getNextStartedActivityForResult().requestCode);
		game.showLeaderboards();
		assertEquals(43992, shadowOf(game).getNextStartedActivityForResult().requestCode);
		game.SignOut();
		game.unLockAchievements("ach_second");
		assertTrue(!Games.Achievements.unlocked.contains("ach_second"));
	}

	@Test
	public void smallBridgeCalls() {
		assertTrue(game.GetAllProcessName().endsWith("#"));
		game.checkUpdate();
		assertEquals("", sent("AndroidCheckUpdate").get(0));
		assertEquals(1, UnityPlayer.messages.size());
	}

	@Test
	public void speechWithoutAndWithTheDialog() throws Exception {
		SpeechUtility.failWith = null;
		SpeechUtility.heardText = "你好 世界";
		game.showSpeaker("false", activity.getCacheDir() + "/speech.amr");
		await(sentTo("AndroidSdkOnSpeechSuccess"));
		assertEquals("你好 世界|1", sent("AndroidSdkOnSpeechSuccess").get(0));
		assertEquals(1, sent("AndroidSdkOnSpeechBegin").size());
		assertEquals(3, sent("AndroidSdkOnSpeechVolumeChanged").size());
		assertEquals(1, sent("AndroidSdkOnSpeechEnd").size());

		SpeechUtility.heardText = "hello";
		game.showSpeaker("TRUE", activity.getCacheDir() + "/speech.amr");
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sent("AndroidSdkOnSpeechSuccess").size() == 2;
			}
		});
		assertEquals("hello|1", sent("AndroidSdkOnSpeechSuccess").get(1));

		SpeechUtility.heardText = "停一下";
		game.showSpeaker("false", activity.getCacheDir() + "/speech.amr");
		game.closeSpeaker();
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return sent("AndroidSdkOnSpeechSuccess").size() == 3;
			}
		});
		assertEquals("停一下|1", sent("AndroidSdkOnSpeechSuccess").get(2));
	}

	@Test
	public void aRecognizerErrorAndPlayback() throws Exception {
		SpeechUtility.failWith = new SpeechError(3, "網絡連接超時");
		game.showSpeaker("false", activity.getCacheDir() + "/speech.amr");
		await(sentTo("AndroidSdkOnSpeechError"));
		SpeechUtility.failWith = null;
		assertEquals("網絡連接超時", sent("AndroidSdkOnSpeechError").get(0));

		String clip = activity.getCacheDir() + "/clip.amr";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(800, 0));
		game.playSpeech(clip);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", sent("AndroidSdkOnSpeechPlayComplete").get(0));
	}

	@Test
	public void localPushSetsAlarmsAndANoticeIsShown() throws Exception {
		game.localPushStart("1#1#Daily#Come back#0#0#20#0#1@2#2#Weekly#Boss#0#3#20#0#1"
				+ "@3#3#Stamina#Full#0#0#0#1#1@4#4#Miss you#Come play#0#2#0#0#1");
		AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
		assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			if (alarm.operation != null && shadowOf(alarm.operation).getRequestCode() == 3) {
				alarm.operation.send();
			}
		}
		idle();
		NotificationManager notices = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notices).getAllNotifications().size());
		assertEquals("Full", shadowOf(notices).getNotification(3).tickerText.toString());
	}

	@Test
	public void apmLogsReachTheServerOrRetryThroughHttpDns() throws Exception {
		game.SendLogServer(5, "boom");
		await(arrived("apm/APM_APP_ID"));
		assertEquals("boom", server.received("apm/APM_APP_ID").get(0).params.get("code_msg"));
		assertEquals("1.0", server.received("apm/APM_APP_ID").get(0).params.get("game_version"));
		assertEquals("android", server.received("apm/APM_APP_ID").get(0).params.get("os"));

		String apm = System.getProperty("welvaren.apm");
		System.setProperty("welvaren.apm", "http://apm.example/api/apm/APM_APP_ID");
		try {
			game.SendLogServer(6, "no dns");
			await(arrived("d"));
		} finally {
			System.setProperty("welvaren.apm", apm);
		}
		assertEquals("apm.example", server.received("d").get(0).params.get("dn"));
	}

	@Test
	public void theWeChatEntryClosesAtOnce() {
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
