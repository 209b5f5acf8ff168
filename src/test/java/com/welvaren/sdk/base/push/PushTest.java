package com.welvaren.sdk.base.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.welvaren.SdkTestCase;
import com.welvaren.sdk.SdkActivity;
import com.welvaren.sdk.SdkService;
import com.welvaren.sdk.base.util.MailboxStore;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

public class PushTest extends SdkTestCase {

	@Test
	public void theVersionCheckBroadcastStartsThisAppsService() throws Exception {
		// One-slot holder, because the anonymous Callable can only capture final locals.
		final Intent[] started = new Intent[1];
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// getNextStartedService removes the intent it returns, so it is fetched only until
				// one is seen; a later poll would return null and lose it.
				if (started[0] == null) {
					started[0] = shadowOf(activity.getApplication()).getNextStartedService();
				}
				// Also waits for the in-use version, so the test ends only once both the service
				// start and the version check are done.
				return started[0] != null && "3.4.1.18".equals(AppBootstrap.getInUseVersion(activity));
			}
		});
		assertEquals(SdkService.class.getName(), started[0].getComponent().getClassName());
		assertEquals("start", started[0].getStringExtra("_ssjj_action_"));
	}

	@Test
	public void aGameWithoutTheChannelEntrySendsAnEmptyChannel() {
		// The entry is removed from the mutable package info before loadInfo runs; loadInfo then
		// reports an empty channel, not null.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
				.applicationInfo.metaData.remove("com.welvaren.channelId");
		DeviceInfo info = new DeviceInfo();
		info.loadInfo(activity);
		assertEquals("", info.channelId);
		assertEquals("apk", info.packageType);
	}

	@Test
	public void aNoticeIsShownOnceItsArrivalLoggedAndATapOpensTheGame() throws Exception {
		server.notices.clear();
		server.notices.add(new JSONObject().put("id", 7).put("title", "Event").put("content", "Double gold today")
				.put("jsonData", "{\"page\":\"shop\"}"));
		SdkService service = Robolectric.buildService(SdkService.class).create().get();
		final NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		await(arrived("plugin/notice/arrive_log"));
		assertEquals("7", server.received("plugin/notice/arrive_log").get(0).params.get("notice_id"));
		assertEquals(1, shadowOf(manager).getAllNotifications().size());

		// Replays the same server answer, so notice 7 is shown a second time; the count staying at
		// 1 means one id fills one slot.
		PushItem again = PushResponse.parse(server.answer("plugin/notice", new java.util.HashMap<String, String>(), null)).items.get(0);
		new PushNotifier(service).showPush(again);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());

		Notification shown = shadowOf(manager).getNotification(7);
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(SdkActivity.class.getName(), tap.getComponent().getClassName());
		SdkActivity landing = Robolectric.buildActivity(SdkActivity.class, tap).create().get();
		Intent game = shadowOf(landing).getNextStartedActivity();
		assertEquals("{\"page\":\"shop\"}", game.getStringExtra("_ssjj_json_data_"));
	}

	@Test
	public void aMailboxPlistBecomesFlatJson() throws Exception {
		String plist = "<?xml version=\"1.0\"?><plist version=\"1.0\"><dict>"
				+ "<key>version</key><string>1.2</string>"
				+ "<key>mail</key><dict><key>title</key><string>Welcome</string></dict>"
				+ "</dict></plist>";
		// The nested mail dict holds one string and comes out as that string, so the result has no
		// nesting.
		JSONObject json = new JSONObject(new MailboxStore(activity).parseToJson(new ByteArrayInputStream(plist.getBytes("UTF-8"))));
		assertEquals("1.2", json.getString("version"));
		assertEquals("Welcome", json.getString("mail"));
	}
}
