package com.welvaren.sdk.base.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** After an older service was told to stop, checks again which service should run. */
class ReceiverHandler extends Handler {
	final VersionCheckReceiver receiver;

	ReceiverHandler(VersionCheckReceiver receiver) {
		// Bound to the main looper, so checkStart runs on the main thread whichever thread sends
		// the message.
		super(Looper.getMainLooper());
		this.receiver = receiver;
	}

	@Override
	public void handleMessage(Message msg) {
		// Only what 1 is handled, and its obj must be a Context.
		if (msg.what == 1) {
			Context context = (Context) msg.obj;
			receiver.checkStart(context, context.getPackageName());
		}
	}
}
