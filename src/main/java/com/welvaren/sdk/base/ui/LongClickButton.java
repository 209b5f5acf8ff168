package com.welvaren.sdk.base.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * A button that, once long-pressed, repeats its RepeatListener every 100 ms until released.
 * A plain click still reaches its OnClickListener.
 */
public class LongClickButton extends Button {
	static final long INTERVAL = 100;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private RepeatListener repeatListener;
	private final Runnable repeat = new Runnable() {
		@Override
		public void run() {
			// Stops rescheduling as soon as the button is no longer pressed, even if the touch
			// listener missed the release.
			if (isPressed() && repeatListener != null) {
				repeatListener.onRepeat();
				handler.postDelayed(this, INTERVAL);
			}
		}
	};

	public LongClickButton(Context context) {
		super(context);
		setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no click follows it. The first repeat
				// runs at once and later ones every INTERVAL.
				handler.post(repeat);
				return true;
			}
		});
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					handler.removeCallbacks(repeat);
				}
				// Returns false so the button still handles the touch itself for press state,
				// clicks and long clicks.
				return false;
			}
		});
	}

	public void setLongClickListener(RepeatListener listener) {
		repeatListener = listener;
	}
}
