package com.welvaren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookStandIn;
import com.vk.sdk.VKStandIn;
import com.welvaren.net.DialogError;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.base.data.DatabaseUtil;
import com.welvaren.standin.SdkServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Runs the SDK in Robolectric against the server stand-in, with the game's activity initialised
 * as the bridge does it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
	/**
	 * One static server serves every test. startGame clears its accounts and recorded requests, so
	 * tests do not see each other's data.
	 */
	protected static final SdkServer server = SdkServer.start();
	protected Activity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		// The guest login asks for the phone permission; this grant plays a user who allowed it.
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		FacebookStandIn.reset();
		VKStandIn.reset();
		server.accounts.clear();
		server.requests.clear();
		DatabaseUtil.init(activity);
		// Empties table dn so no stored entry carries over from an earlier test.
		DatabaseUtil.getDatabase().delete("dn", null, null);
		Welvaren.init(activity, "client1", "key1", "publickey", "4");
		// Runs the main-thread work that init queued.
		idle();
	}

	/** The game's activity: like the bridge, it hands activity results to the SDK. */
	public static class GameActivity extends Activity {
		@Override
		protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			Welvaren.getInstance().doOnActivityResult(requestCode, resultCode, data);
		}
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; HTTP answers arrive from other threads. */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// Polls every 5 ms for up to 10 s. The condition is checked after each idle, so callbacks
		// posted by HTTP answers have already run.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(5);
		}
		throw new AssertionError("timed out");
	}

	/** The view showing this text, in the dialogs on screen, the newest first. */
	protected static View find(String text) {
		java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Newest first, so a dialog on top wins over the same text behind it. Dialogs no longer
		// showing are skipped.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View found = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), text) : null;
			if (found != null) {
				return found;
			}
		}
		throw new AssertionError("no view shows " + text);
	}

	private static View find(View view, String text) {
		// An EditText also matches on its hint, so fields are found by their hint. Only views
		// currently shown count.
		if (view instanceof TextView && view.isShown() && (text.equals(((TextView) view).getText().toString())
				|| (view instanceof EditText && text.equals(String.valueOf(((EditText) view).getHint()))))) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The device has the Play Store, which the Google Play purchase needs. */
	protected static void installPlayStore(android.content.pm.PackageManager packages) {
		android.content.pm.PackageInfo play = new android.content.pm.PackageInfo();
		// com.android.vending is the Play Store package name; installing it lets package lookups
		// find the store.
		play.packageName = "com.android.vending";
		play.applicationInfo = new android.content.pm.ApplicationInfo();
		play.applicationInfo.packageName = play.packageName;
		shadowOf(packages).installPackage(play);
	}

	/** Logs in as this device's guest, as a fresh game does. */
	protected void loginAsGuest() throws Exception {
		// Dialog mode is static and survives between tests; these login flows expect it on.
		com.welvaren.sdk.base.login.LoginManager.useDialogMode = true;
		LoginResult result = new LoginResult();
		Welvaren.getInstance().authorize(activity, result);
		await(result.done());
	}

	/** The first view of this type in the newest dialog on screen that has one. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T find(Class<T> type) {
		java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View found = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), type) : null;
			if (found != null) {
				return (T) found;
			}
		}
		return null;
	}

	protected static View find(View view, Class<?> type) {
		if (type.isInstance(view)) {
			return view;
		}
		// Depth-first: the first match in child order wins.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Whether the server stand-in received a request on this path. */
	protected static Callable<Boolean> arrived(final String path) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !server.received(path).isEmpty();
			}
		};
	}

	/** Whether a dialog on screen shows this text. */
	protected static Callable<Boolean> shows(final String text) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				try {
					// find throws when nothing matches. That becomes false, so await keeps
					// polling.
					find(text);
					return true;
				} catch (AssertionError e) {
					return false;
				}
			}
		};
	}

	/** Types into the field with this hint. */
	protected static void type(String hint, String text) {
		((EditText) find(hint)).setText(text);
	}

	/**
	 * Idles after the click so the work it posted has run before the next step.
	 */
	protected static void click(String text) {
		find(text).performClick();
		idle();
	}

	/** Hears the login dialog's result. */
	public static class LoginResult implements WelvarenDialogListener {
		public Bundle values;
		public boolean cancelled;

		@Override
		public void onComplete(Bundle values) {
			this.values = values;
		}

		/**
		 * Errors are ignored; tests check instead that values stayed null.
		 */
		@Override
		public void onError(DialogError e) {
		}

		@Override
		public void onWelvarenException(WelvarenException e) {
		}

		@Override
		public void onCancel() {
			cancelled = true;
		}

		/**
		 * Done only once onComplete has run. An error or cancel never completes it, so await then
		 * times out.
		 */
		public Callable<Boolean> done() {
			return new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return values != null;
				}
			};
		}
	}
}
