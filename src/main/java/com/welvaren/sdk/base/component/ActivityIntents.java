package com.welvaren.sdk.base.component;

import android.content.Context;
import android.content.Intent;

/**
 * Intents between the SDK's components: tagged as coming from the SDK ("_ssjj_from_" = "base"),
 * with the action and the sending package.
 */
public class ActivityIntents {

	/**
	 * Sets neither an action nor a target, so callers must add them, as versionCheck does.
	 */
	public static Intent createIntent(Context context, String action) {
		Intent intent = new Intent();
		intent.putExtra("_ssjj_from_", "base");
		intent.putExtra("_ssjj_action_", action);
		intent.putExtra("_ssjj_from_package_", context.getPackageName());
		return intent;
	}

	/** The broadcast that asks a package's SDK receiver to check which app runs the SDK service. */
	public static Intent versionCheck(Context context, String pkgName) {
		Intent intent = createIntent(context, "checkVersion");
		intent.setAction("com.welvaren.sdk.action.SDK_RECEIVER");
		// Restricted to that one package, so only receivers inside it get this broadcast.
		intent.setPackage(pkgName);
		return intent;
	}
}
