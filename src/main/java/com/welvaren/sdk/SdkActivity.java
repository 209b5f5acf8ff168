package com.welvaren.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where a tapped push notice lands: it opens the game with the notice's data
 * ("_ssjj_json_data_") and closes.
 */
public class SdkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent game = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// Only a notice tap starts the game; any other launch, or a package without a launch
		// intent, just closes.
		if (game != null && "onclick_notification".equals(getIntent().getStringExtra("_ssjj_action_"))) {
			game.putExtra("_ssjj_json_data_", getIntent().getStringExtra("_ssjj_json_data_"));
			startActivity(game);
		}
		finish();
	}
}
