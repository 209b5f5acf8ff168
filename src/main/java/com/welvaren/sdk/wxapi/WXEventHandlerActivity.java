package com.welvaren.sdk.wxapi;

import android.app.Activity;
import android.os.Bundle;

/**
 * The activity WeChat opens to hand back a result. The SDK sends nothing to WeChat, so there is
 * no result to handle: it closes at once.
 */
public class WXEventHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing straight from onCreate shows nothing and returns the user to the previous
		// screen.
		finish();
	}
}
