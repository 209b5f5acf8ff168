package com.welvaren.sdk.base.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.FacebookStandIn;
import com.facebook.share.model.GameRequestContent;
import com.vk.sdk.VKStandIn;
import com.welvaren.SdkTestCase;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.base.login.LoginManager;
import com.welvaren.social.FBFriend;
import com.welvaren.social.FBGetFriendsListCallback;
import com.welvaren.social.FBShareDoc;
import com.welvaren.social.WelvarenSocialCallback;
import com.welvaren.social.WelvarenVKGetFriendsCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class SocialTest extends SdkTestCase {
	private final CallbackManager callbackManager = CallbackManager.Factory.create();
	/**
	 * Every callback writes its outcome here; tests reset it to null before each new call so
	 * arrived() waits for the fresh result, not the previous one.
	 */
	private final Object[] got = new Object[1];

	/**
	 * Device users are fb1 and 10. On Facebook, fb2 can only be invited and fb3 has the game; on
	 * VK, 11 has the game and 12 does not.
	 */
	@Before
	public void friends() {
		FacebookStandIn.deviceUserId = "fb1";
		FacebookStandIn.addUser("fb1", "Ann");
		FacebookStandIn.addUser("fb2", "Ben");
		FacebookStandIn.addUser("fb3", "Cid");
		FacebookStandIn.invitableFriends.add("fb2");
		FacebookStandIn.friendsWithApp.add("fb3");
		VKStandIn.deviceUserId = "10";
		VKStandIn.addUser("10", "Vera", "K");
		VKStandIn.addUser("11", "Oleg", "P");
		VKStandIn.addUser("12", "Ira", "S");
		VKStandIn.friendsWithApp.add("11");
		VKStandIn.friendsWithoutApp.add("12");
	}

	private Callable<Boolean> arrived() {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return got[0] != null;
			}
		};
	}

	private FBGetFriendsListCallback friendsInto() {
		return new FBGetFriendsListCallback() {
			@Override
			public void ongetListSuccess(ArrayList list) {
				got[0] = list;
			}

			@Override
			public void ongetListError() {
				got[0] = "error";
			}

			@Override
			public void ongetListNull() {
				got[0] = "none";
			}
		};
	}

	private WelvarenSocialCallback resultInto() {
		return new WelvarenSocialCallback() {
			@Override
			public void onSuccess() {
				got[0] = "success";
			}

			@Override
			public void onFail(String error) {
				got[0] = "fail " + error;
			}
		};
	}

	private SsjjHaiWaiListener listenerInto() {
		return new SsjjHaiWaiListener() {
			@Override
			public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
				// Tests read index 0 as the result code (0 on success, 1 on the failures asserted
				// below) and index 1 as the params.
				got[0] = new Object[] { code, data };
			}
		};
	}

	private WelvarenVKGetFriendsCallback vkFriendsInto() {
		return new WelvarenVKGetFriendsCallback() {
			@Override
			public void onGetFriendsSuccess(JSONArray friends) {
				got[0] = friends;
			}

			@Override
			public void onFail(String error) {
				got[0] = error;
			}
		};
	}

	@Test
	public void facebookFriendsToInvite() throws Exception {
		Welvaren.getInstance().getFBfriendsList(activity, callbackManager, friendsInto());
		await(arrived());
		// Only fb2 is invitable, so it is the first and only friend in the list.
		FBFriend friend = (FBFriend) ((ArrayList) got[0]).get(0);
		assertEquals("fb2", friend.id);
		assertEquals("Ben", friend.fbName);
		assertTrue(friend.imageURL.contains("fb2"));
	}

	@Test
	public void facebookFriendsWhoPlayComeWithTheirAccounts() throws Exception {
		// Gives fb3 an account on the server, so the friend comes back carrying that account's
		// suid.
		server.addAccount("fb3@facebook", null);
		Welvaren.getInstance().getFBfriendsListWithAppInstall(activity, callbackManager, friendsInto());
		await(arrived());
		FBFriend friend = (FBFriend) ((ArrayList) got[0]).get(0);
		assertEquals("fb3", friend.id);
		assertEquals(server.accounts.get("fb3@facebook").suid, friend.userId);

		got[0] = null;
		Welvaren.getInstance().getFBfriendsListWithAppInstall(activity, callbackManager, friendsInto());
		// Logging out right after the request starts makes it end in ongetListError.
		com.facebook.login.LoginManager.getInstance().logOut();
		await(arrived());
		assertEquals("error", got[0]);
	}

	@Test
	public void facebookInviteAndShares() throws Exception {
		Welvaren.getInstance().inviteFBfriends(activity, Arrays.asList("fb2"), "join me", callbackManager, resultInto());
		await(arrived());
		assertEquals("success", got[0]);
		assertEquals(Arrays.asList("fb2"), ((GameRequestContent) FacebookStandIn.sent.get(0)).getRecipients());
		// A null recipient list sends nothing and may give no callback, so idle() is used instead
		// of await and the sent count stays at 1.
		Welvaren.getInstance().inviteFBfriends(activity, null, "join me", callbackManager, resultInto());
		idle();
		assertEquals(1, FacebookStandIn.sent.size());

		FBShareDoc link = new FBShareDoc();
		link.link = "https://game.example/";
		got[0] = null;
		Welvaren.getInstance().shareToFB(activity, link, callbackManager, resultInto());
		await(arrived());
		assertEquals("success", got[0]);

		// With the Facebook app present, the photo share runs too; sent then counts invite, link
		// and photo, 3 in all.
		android.content.pm.PackageInfo app = new android.content.pm.PackageInfo();
		app.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(app);
		FBShareDoc photo = new FBShareDoc();
		photo.imageUrl = image("shot.png").getPath();
		got[0] = null;
		Welvaren.getInstance().shareToFB(activity, photo, callbackManager, resultInto());
		await(arrived());
		assertEquals("success", got[0]);
		assertEquals(3, FacebookStandIn.sent.size());
	}

	@Test
	public void facebookLikeLoginAndUserInfo() throws Exception {
		FacebookSdk.sdkInitialize(activity);
		FBLogin.getInstance().login(activity, callbackManager, resultInto());
		await(arrived());
		assertEquals("success", got[0]);
		got[0] = null;
		// Already signed in, so the callback fires during the call itself and no await is needed.
		FBLogin.getInstance().login(activity, callbackManager, resultInto());
		assertEquals("success", got[0]);
		got[0] = null;
		FBLike.getInstance().like(activity, "page1", callbackManager, resultInto());
		await(arrived());
		assertEquals("success", got[0]);

		got[0] = null;
		FBLogin.getInstance().requestAndSendBusinessTokenSend(activity);
		await(arrived("user/fb/record_business_token"));
		assertEquals("fb1", server.received("user/fb/record_business_token").get(0).params.get("fb_uid"));
		assertEquals("YOUR_FB_APP_ID", server.received("user/fb/record_business_token").get(0).params.get("fb_app_id"));

		FBGetFriendsList.getInstance().getFBUserInfo(activity, "fb3", callbackManager, listenerInto());
		await(arrived());
		// userInfo is a JSON string inside the returned params.
		JSONObject info = new JSONObject(((SsjjHaiWaiParams) ((Object[]) got[0])[1]).get("userInfo"));
		assertEquals("Cid", info.getString("name"));
	}

	@Test
	public void vkFriendsWithAndWithoutTheGameAskedBeforeSignInKeepTheAccount() throws Exception {
		loginAsGuest();
		String guest = LoginManager.getInstance().getCurrentAccount().username;
		final List<JSONArray> lists = new ArrayList<JSONArray>();
		WelvarenVKGetFriendsCallback callback = new WelvarenVKGetFriendsCallback() {
			@Override
			public void onGetFriendsSuccess(JSONArray friends) {
				lists.add(friends);
			}

			@Override
			public void onFail(String error) {
			}
		};
		Welvaren.getInstance().getVKFriendsInstall(activity, callback);
		Welvaren.getInstance().getVKFriendsUnInstall(activity, callback);
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return lists.size() == 2;
			}
		});
		// The pause and idle let any late sign-in request surface before asserting that none was
		// sent and the guest is still signed in.
		Thread.sleep(200);
		idle();
		// The first list comes from getVKFriendsInstall and the second from getVKFriendsUnInstall;
		// the callback keeps them in that order.
		assertEquals("Oleg P", lists.get(0).getJSONObject(0).getString("name"));
		assertEquals(12, lists.get(1).getJSONObject(0).getInt("id"));
		assertEquals(guest, LoginManager.getInstance().getCurrentAccount().username);
		assertTrue(server.received("user/vk/sdk_login").isEmpty());
	}

	@Test
	public void vkInviteAndUserInfo() throws Exception {
		Welvaren.getInstance().getVKFriendsInstall(activity, vkFriendsInto());
		await(arrived());
		got[0] = null;
		Welvaren.getInstance().inviteToVK(activity, 12, resultInto());
		await(arrived());
		assertEquals("success", got[0]);
		assertTrue(VKStandIn.sent.contains("invite 12"));
		got[0] = null;
		VKInvite.getInstance().request(activity, 11, resultInto());
		await(arrived());
		assertTrue(VKStandIn.sent.contains("request 11"));

		got[0] = null;
		VKInvite.getInstance().getVKUserInfo(activity, "11", listenerInto());
		await(arrived());
		assertEquals(0, ((Object[]) got[0])[0]);
	}

	@Test
	public void joiningAVkGroupOnceThenAsAMember() throws Exception {
		// The first join adds device user 10 and returns 0; the second returns 1 because 10 is
		// already a member.
		Welvaren.getInstance().joinVKGroup(activity, 133109711, "https://vk.example/club", listenerInto());
		await(arrived());
		assertEquals(0, ((Object[]) got[0])[0]);
		assertTrue(VKStandIn.members("133109711").contains("10"));
		got[0] = null;
		Welvaren.getInstance().joinVKGroup(activity, 133109711, "https://vk.example/club", listenerInto());
		await(arrived());
		assertEquals(1, ((Object[]) got[0])[0]);
	}

	@Test
	public void vkSharesAsAPageAndAsAPost() throws Exception {
		Welvaren.getInstance().shareToVK(activity, "https://game.example/", "Game & Co", "", "Come #1");
		idle();
		// Spaces become %20, '&' becomes %26 and '#' becomes %23; an empty image stays empty.
		assertEquals("http://vk.com/share.php?url=https%3A%2F%2Fgame.example%2F&title=Game%20%26%20Co&image=&description=Come%20%231",
				shadowOf(find(WebView.class)).getLastLoadedUrl());

		// A null image still posts; the wall text is the description, then the title, then the
		// link.
		VKShare.getInstance().shareToVK(activity, "https://game.example/", "Game", null, "Come", listenerInto());
		await(arrived());
		assertEquals(0, ((Object[]) got[0])[0]);
		assertTrue(VKStandIn.sent.get(0).startsWith("wall Come Game https://game.example/"));
	}

	@Test
	public void aPickedImageIsCroppedAndUploaded() throws Exception {
		loginAsGuest();
		pickCropAndUpload();
		SsjjHaiWaiParams params = (SsjjHaiWaiParams) ((Object[]) got[0])[1];
		assertEquals(0, ((Object[]) got[0])[0]);
		assertTrue(server.images.containsKey(params.get("imageId")));

		got[0] = null;
		ImagePicker.getInstance().getHeadImage(activity, params.get("imageId"), listenerInto());
		await(arrived());
		assertNotNull(((SsjjHaiWaiParams) ((Object[]) got[0])[1]).getObj("imageData"));
	}

	@Test
	public void anUploadWithoutAnAccountFails() throws Exception {
		// With no current account the upload returns code 1.
		com.welvaren.sdk.base.login.LoginManager.getInstance().clearCurrentAccount();
		pickCropAndUpload();
		assertEquals(1, ((Object[]) got[0])[0]);
	}

	@Test
	public void aPickedImageWithoutAFilePathIsCroppedFromItsUri() throws Exception {
		// The provider gives no file path, so the crop request must carry the content Uri; its
		// path /photos/7 is asserted.
		org.robolectric.Robolectric.setupContentProvider(Gallery.class, "gallery.example");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ImagePicker.getInstance().pickAndUploadImage(activity, "pickImageFromLocal", listenerInto());
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/photos/7")));
		assertEquals("/photos/7", shadowOf(activity).getNextStartedActivityForResult().intent.getData().getPath());
	}

	/** A gallery whose rows name the picture but give no file path. */
	public static class Gallery extends android.content.ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[] { "_display_name" });
			// Only a display name such as "7.png" is returned, built from the Uri's last segment.
			rows.addRow(new Object[] { uri.getLastPathSegment() + ".png" });
			return rows;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Plays the gallery and the crop app for ImagePicker.pickAndUploadImage. */
	private void pickCropAndUpload() throws Exception {
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		ImagePicker.getInstance().pickAndUploadImage(activity, "pickImageFromLocal", listenerInto());
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("photo.png"))));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// No crop app runs, so the cropped file is written to the EXTRA_OUTPUT path before a
		// RESULT_OK with null data is returned; the picker has to read the result from that file.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		copy(image("cropped.png"), new File(out.getPath()));
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
		await(arrived());
	}

	private File image(String name) throws Exception {
		// Every test image is a copy of the btnSelect.png asset in the cache dir; an existing file
		// of the same name is overwritten.
		File file = new File(activity.getCacheDir(), name);
		java.io.InputStream in = activity.getAssets().open("btnSelect.png");
		copy(in, file);
		return file;
	}

	private static void copy(File from, File to) throws Exception {
		copy(new java.io.FileInputStream(from), to);
	}

	private static void copy(java.io.InputStream in, File to) throws Exception {
		FileOutputStream out = new FileOutputStream(to);
		byte[] buffer = new byte[4096];
		// read returns -1 at end of stream, which ends the loop; the buffer is never empty, so a 0
		// is not expected.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}
}
