package com.welvaren;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.welvaren.sdk.hk.tgyx.HkSdkUnityActivity;
import com.welvaren.standin.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

/**
 * The start: plays Unity's part. It starts the SDK server stand-in, builds the bridge activity
 * as Unity's player would, then makes the calls of the input file (-Dinput, one a line: the
 * method name, then its arguments, separated by "|"), and prints each call and every message
 * that reaches UnitySendMessage. The device has the Play Store, and its user granted the phone
 * permission the guest login asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void run() throws Exception {
		SdkServer.start();
		// The guest login's phone permission is granted before the bridge starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		SdkTestCase.installPlayStore(RuntimeEnvironment.getApplication().getPackageManager());
		HkSdkUnityActivity game = Robolectric.buildActivity(HkSdkUnityActivity.class).setup().get();
		BufferedReader input = new BufferedReader(new InputStreamReader(
				new FileInputStream(System.getProperty("input", "start-example.txt")), "UTF-8"));
		for (String line; (line = input.readLine()) != null;) {
			if (line.trim().length() == 0) {
				continue;
			}
			// Limit -1 keeps trailing empty fields, so "m|a|" passes an empty last argument.
			String[] call = line.trim().split("\\|", -1);
			System.out.println("> " + line.trim());
			Object result = invoke(game, call);
			if (result != null) {
				System.out.println("  returns " + result);
			}
			// Lets the messages from this call arrive before the next line is read.
			settle();
		}
		input.close();
	}

	/** Calls the bridge's public method of that name and number of arguments. */
	private static Object invoke(HkSdkUnityActivity game, String[] call) throws Exception {
		for (Method m : HkSdkUnityActivity.class.getMethods()) {
			// Overloads are told apart only by argument count. If two share a count, the first
			// from getMethods wins, and that order is unspecified.
			if (m.getName().equals(call[0]) && m.getParameterTypes().length == call.length - 1) {
				Object[] args = new Object[call.length - 1];
				for (int i = 0; i < args.length; i++) {
					Class<?> type = m.getParameterTypes()[i];
					String value = call[i + 1];
					// Only int, Integer and long are converted. Other parameters get the string; a
					// non-number throws NumberFormatException.
					args[i] = type == int.class || type == Integer.class ? Integer.valueOf(value)
							: type == long.class ? Long.valueOf(value) : value;
				}
				return m.invoke(game, args);
			}
		}
		throw new IllegalArgumentException("no bridge method " + call[0] + " with " + (call.length - 1) + " arguments");
	}

	/** Runs the main thread until no message has reached Unity for a second (10 s at most). */
	private static void settle() throws InterruptedException {
		// -1 never equals a size, so the first pass counts as activity and starts the quiet clock.
		int seen = -1;
		long quietSince = System.currentTimeMillis();
		for (long end = quietSince + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (UnityPlayer.messages.size() != seen) {
				seen = UnityPlayer.messages.size();
				quietSince = System.currentTimeMillis();
			} else if (System.currentTimeMillis() - quietSince > 1000) {
				return;
			}
			Thread.sleep(20);
		}
	}
}
