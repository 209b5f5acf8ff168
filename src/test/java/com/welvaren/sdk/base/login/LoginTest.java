package com.welvaren.sdk.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.FacebookStandIn;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.vk.sdk.VKStandIn;
import com.welvaren.SdkTestCase;
import com.welvaren.net.Welvaren;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.base.data.UserInfo;
import com.welvaren.sdk.base.ui.ListViewCompat;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class LoginTest extends SdkTestCase {
	private final LoginResult result = new LoginResult();

	@Before
	public void noAccountSignedIn() {
		// This static state survives between tests; clearing it gives each test no dialog and no
		// signed-in account.
		LoginManager.loginDialog = null;
		LoginManager.currentAccount = null;
		LoginManager.useDialogMode = true;
	}

	/** The account form: what it sends is typed, then the main button pressed. */
	private void submit(String account, String password, String button) {
		type("帳號", account);
		type("密碼", password);
		click(button);
	}

	@Test
	public void accountLoginGivesTheBridgeEveryKey() throws Exception {
		// The server knows the account beforehand, so this is a login, not a registration.
		server.addAccount("alice@mail.example", "secret1");
		Welvaren.getInstance().switchUser(activity, result);
		EditText account = (EditText) find("帳號");
		assertEquals(Color.BLACK, account.getCurrentTextColor());
		assertEquals(Color.GRAY, account.getCurrentHintTextColor());
		submit("alice@mail.example", "secret1", "登入");
		await(result.done());
		// Every key the bridge reads must be present, even ones unused for this login.
		for (String key : new String[] { "username", "timestamp", "suidSignStr", "suid", "isNewTempUser",
				"isNewGameUser", "serverLastLogin" }) {
			assertNotNull(key, result.values.getString(key));
		}
		assertEquals("alice@mail.example", result.values.getString("username"));
		// An existing account is not a new game user.
		assertEquals("0", result.values.getString("isNewGameUser"));
	}

	@Test
	public void theFormChecksWhatWasTypedAndAWrongPasswordOpensTheHint() throws Exception {
		server.addAccount("bob", "secret1");
		Welvaren.getInstance().switchUser(activity, result);
		submit("bob", "123", "登入");
		// A three-character password fails the form's length check, and no login request is sent.
		find("密碼長度須為6-32位");
		assertEquals(0, server.received("user/entry/login").size());

		submit("bob", "wrong-password", "登入");
		await(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A wrong password brings an alert dialog whose title the next line checks; no
				// result is delivered.
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		assertEquals("帳號或密碼輸入錯誤", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(result.values);
	}

	@Test
	public void registerThenLogIn() throws Exception {
		Welvaren.getInstance().switchUser(activity, result);
		click("註冊帳號");
		submit("carol", "secret1", "註冊");
		await(result.done());
		assertEquals("1", result.values.getString("isNewGameUser"));

		// Clearing the current account makes the second login a fresh one. The matching suid shows
		// it found the registered account.
		LoginManager.currentAccount = null;
		LoginResult second = new LoginResult();
		Welvaren.getInstance().switchUser(activity, second);
		submit("carol", "secret1", "登入");
		await(second.done());
		assertEquals(result.values.getString("suid"), second.values.getString("suid"));
		assertEquals("0", second.values.getString("isNewGameUser"));
	}

	@Test
	public void theNextStartLogsTheSavedAccountInAgain() throws Exception {
		Welvaren.getInstance().authorize(activity, result);
		await(result.done());
		assertEquals("1", result.values.getString("isNewTempUser"));
		assertTrue(result.values.getString("username").endsWith("@tmp"));
		// Clearing the current account plays a new start. The saved guest logs in again through
		// exactly one auto_login, keeping its suid and no longer new.
		LoginManager.currentAccount = null;
		LoginResult next = new LoginResult();
		Welvaren.getInstance().authorize(activity, next);
		await(next.done());
		assertEquals(result.values.getString("suid"), next.values.getString("suid"));
		assertEquals("0", next.values.getString("isNewTempUser"));
		assertEquals(1, server.received("service/user/auto_login").size());
	}

	@Test
	public void socialLogins() throws Exception {
		FacebookStandIn.deviceUserId = "fb1";
		GoogleSignInApi.deviceAccountEmail = "gina@gmail.example";
		VKStandIn.deviceUserId = "55";
		// Each social username is the platform's user id or email plus a platform suffix.
		String[][] cases = { { "Facebook登入", "fb1@facebook" }, { "Google登入", "gina@gmail.example@google" },
				{ "VK登入", "55@vk" } };
		for (String[] c : cases) {
			LoginManager.currentAccount = null;
			LoginResult social = new LoginResult();
			Welvaren.getInstance().switchUser(activity, social);
			click(c[0]);
			await(social.done());
			assertEquals(c[1], social.values.getString("username"));
		}
	}

	@Test
	public void outsideDialogModeASavedFacebookAccountLogsInAgainWithoutTheApp() throws Exception {
		FacebookStandIn.deviceUserId = "fb1";
		LoginResult facebook = new LoginResult();
		Welvaren.getInstance().switchUser(activity, facebook);
		click("Facebook登入");
		await(facebook.done());
		// With both account slots emptied and dialog mode off, the login can only come from the
		// earlier Facebook sign-in, through one auto_login.
		AccountStore store = new AccountStore(activity);
		store.setAccount(null, AccountStore.SLOT_MAIN);
		store.setAccount(null, AccountStore.SLOT_BACKUP);
		LoginManager.currentAccount = null;
		LoginManager.useDialogMode = false;
		Welvaren.getInstance().authorize(activity, result);
		await(result.done());
		assertEquals("fb1@facebook", result.values.getString("username"));
		assertEquals(1, server.received("service/user/auto_login").size());
	}

	@Test
	public void aGuestLoginAnswerThatIsNotJsonFails() throws Exception {
		String base = ApiConfig.baseUrl;
		// Points the guest login at a path whose answer is not JSON. finally restores the static
		// URL for later tests.
		ApiConfig.baseUrl = server.baseUrl() + "d?dn=";
		try {
			Welvaren.getInstance().authorize(activity, result);
			await(toast("遊客登入失敗"));
		} finally {
			ApiConfig.baseUrl = base;
		}
		assertNull(result.values);
	}

	@Test
	public void backAfterReturningToTheFormCancelsAsOnTheFirstPage() throws Exception {
		Welvaren.getInstance().switchUser(activity, result);
		click("註冊帳號");
		click("返回登入");
		// Back is sent as a down then up pair, as a real key press arrives.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(result.cancelled);
	}

	@Test
	public void serverErrorsAndARefusedConnectionAreShown() throws Exception {
		server.addAccount("dave", "secret1");
		Welvaren.getInstance().switchUser(activity, result);
		click("註冊帳號");
		submit("dave", "secret1", "註冊");
		// After registering an existing account, the form switches back: the login button shows
		// and the register button does not.
		await(toast("帳號已存在"));
		idle();
		assertTrue(shows("登入").call());
		assertFalse(shows("註冊").call());

		String api = ApiConfig.apiUrl;
		// Port 1 on loopback refuses the connection, so the login fails with the network error
		// toast.
		ApiConfig.apiUrl = "http://127.0.0.1:1/";
		try {
			LoginManager.currentAccount = null;
			Welvaren.getInstance().switchUser(activity, new LoginResult());
			submit("dave", "secret1", "登入");
			await(toast("網絡錯誤"));
		} finally {
			ApiConfig.apiUrl = api;
		}
		// The second form has its own listener, so result stays empty from the failed
		// registration.
		assertNull(result.values);
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land")
	public void aFormTallerThanTheDialogScrolls() throws Exception {
		Welvaren.getInstance().switchUser(activity, result);
		idle();
		View page = find("遊客登入");
		// Walks up from a form label to its ScrollView; with none above, getParent ends in null
		// and the loop throws.
		while (!(page instanceof ScrollView)) {
			page = (View) page.getParent();
		}
		assertTrue(page.canScrollVertically(1));
	}

	@Test
	public void theSavedAccountListUsesOneAccountAndDeletesAnother() throws Exception {
		for (String name : new String[] { "alice", "bob" }) {
			server.addAccount(name, "secret1");
			LoginManager.currentAccount = null;
			LoginResult login = new LoginResult();
			Welvaren.getInstance().switchUser(activity, login);
			submit(name, "secret1", "登入");
			await(login.done());
		}
		LoginManager.currentAccount = null;
		Welvaren.getInstance().switchUser(activity, result);
		// Opens the saved-account list from the account row's arrow.
		LoginManager.getInstance().loginPage.accountRow.arrowButton.performClick();
		ListViewCompat list = find(ListViewCompat.class);
		assertEquals(2, list.getAdapter().getCount());
		ViewGroup bob = (ViewGroup) list.getAdapter().getView(1, null, list);
		// Each row is a text of name and time, then a delete button; rows keep the order of login.
		assertEquals("bob\n刚刚", ((TextView) bob.getChildAt(0)).getText().toString());
		bob.getChildAt(1).performClick();
		assertEquals(1, list.getAdapter().getCount());
		((ViewGroup) list.getAdapter().getView(0, null, list)).getChildAt(0).performClick();
		await(result.done());
		assertEquals("alice", result.values.getString("username"));
		// Choosing a saved account logs in through one auto_login, and the deleted account is gone
		// from storage.
		assertEquals(1, server.received("service/user/auto_login").size());
		UserInfo[] saved = new AccountStore(activity).getAllAccounts();
		assertEquals(1, saved.length);
		assertEquals("alice", saved[0].username);
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}
}
