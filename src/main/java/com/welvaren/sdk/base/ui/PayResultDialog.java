package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.Logger;
import com.welvaren.sdk.StringResources;

/**
 * A web page in a dialog under a title bar with a close button: pay pages, the service page and
 * other pages the SDK opens. postData, when given, is sent to the URL as a POST.
 */
public class PayResultDialog {
	private final Context context;
	private final String url;
	private final String postData;
	private final DialogInterface.OnDismissListener onClose;
	Dialog dialog;
	WebView webView;

	public PayResultDialog(Context context, String url, String postData, DialogInterface.OnDismissListener onClose) {
		this.context = context;
		this.url = url;
		this.postData = postData;
		this.onClose = onClose;
	}

	/**
	 * Each call builds a new dialog and WebView and replaces the fields. tag only labels the log
	 * line.
	 */
	public void show(String tag, String title) {
		Logger.log(tag, "open " + url);
		dialog = DialogHelper.createDialog(context);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		FrameLayout bar = new FrameLayout(context);
		bar.setBackgroundColor(0xFF3B579D);
		TextView titleView = new TextView(context);
		titleView.setText(title);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(18);
		bar.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		Button close = new Button(context);
		close.setText(StringResources.get("關閉"));
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing also runs onClose, which is set as the dismiss listener below.
				dialog.dismiss();
			}
		});
		bar.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		// The bar is 48 dp high. Height 0 with weight 1 gives the WebView all the remaining
		// height.
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DrawableLoader.dp(48)));

		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of opening a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		if (postData == null) {
			webView.loadUrl(url);
		} else {
			// The string's bytes in the platform default charset are sent as the POST body
			// unchanged.
			webView.postUrl(url, postData.getBytes());
		}
		dialog.setContentView(root);
		// Set before show, so every way of closing, including the back key, reaches onClose.
		dialog.setOnDismissListener(onClose);
		dialog.show();
	}
}
