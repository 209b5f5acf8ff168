package com.welvaren.sdk.base.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.ui.DialogHelper;

/**
 * A page of the login dialog, which slides in over the one before it; back returns to that one.
 * Also builds the labelled controls the pages share.
 */
abstract class Page {
	/**
	 * The page this one slid in over; null until setPrevious is called.
	 */
	private Page previous;

	abstract View getView();

	void setPrevious(Page page) {
		previous = page;
	}

	Page getPrevious() {
		return previous;
	}

	static LinearLayout column(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.WHITE);
		// setPadding takes pixels, not dp, so the padding shrinks on dense screens.
		layout.setPadding(24, 16, 24, 16);
		return layout;
	}

	static TextView text(Context context, String text, int color) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setTextColor(color);
		view.setGravity(Gravity.CENTER);
		return view;
	}

	static EditText input(Context context, String hint) {
		EditText input = new EditText(context);
		// The hint is a StringResources key; callers pass the key, not translated text.
		input.setHint(StringResources.get(hint));
		input.setSingleLine(true);
		readable(input);
		return input;
	}

	/** Dark text and grey hints, readable on the white pages. */
	static void readable(EditText input) {
		input.setTextColor(Color.BLACK);
		input.setHintTextColor(Color.GRAY);
	}

	/** Outside dialog mode, a window of its own: the views in a column, closed only by its buttons. */
	static Dialog window(Context context, View... views) {
		Dialog dialog = DialogHelper.createDialog(context);
		// With back and outside taps disabled, the views must include a button that dismisses the
		// dialog.
		dialog.setCancelable(false);
		LinearLayout root = column(context);
		for (View view : views) {
			root.addView(view);
		}
		dialog.setContentView(root);
		return dialog;
	}

	/** The page's content in a scroller, so a page taller than the dialog can be scrolled. */
	static ScrollView scrolling(View content) {
		ScrollView scroller = new ScrollView(content.getContext());
		scroller.setBackgroundColor(Color.WHITE);
		// A ScrollView takes a single child, so the whole column goes in as that child.
		scroller.addView(content);
		return scroller;
	}

	static Button button(Context context, String label, View.OnClickListener listener) {
		Button button = new Button(context);
		// The label is a StringResources key, as with input hints.
		button.setText(StringResources.get(label));
		button.setOnClickListener(listener);
		return button;
	}
}
