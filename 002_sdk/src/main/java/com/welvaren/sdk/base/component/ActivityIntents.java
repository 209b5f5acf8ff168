package com.welvaren.sdk.base.component;

import android.content.Context;
import android.content.Intent;

/**
 * Intents between the SDK's components: tagged as coming from the SDK ("_ssjj_from_" = "base"),
 * with the action and the sending package.
 */
public class ActivityIntents {

	public static Intent createIntent(Context context, String action) {
		Intent intent = new Intent();
		intent.putExtra("_ssjj_from_", "base");
		intent.putExtra("_ssjj_action_", action);
		intent.putExtra("_ssjj_from_package_", context.getPackageName());
		return intent;
	}
}
