package com.welvaren.sdk.base.login;

/** Shows a page a moment later. */
class DelayedPageShow implements Runnable {
	final LoginManager manager;
	final Page page;

	DelayedPageShow(LoginManager manager, Page page) {
		this.manager = manager;
		this.page = page;
	}

	@Override
	public void run() {
		// If a slide is still running at that moment, switchPage drops this request.
		manager.switchPage(page);
	}
}
