package com.welvaren.sdk.base.login;

import android.view.View;
import android.view.animation.Animation;

/** At the end of a page slide the old page is hidden and the next switch may start. */
class SwitchAnimationListener implements Animation.AnimationListener {
	final LoginManager manager;
	final View oldView;
	final View newView;

	SwitchAnimationListener(LoginManager manager, View oldView, View newView) {
		this.manager = manager;
		this.oldView = oldView;
		this.newView = newView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Hidden only at the end, so both pages are visible during the slide.
		oldView.setVisibility(View.GONE);
		// While this is set, a new switch does not start.
		manager.isAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
