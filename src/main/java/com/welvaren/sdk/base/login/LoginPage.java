package com.welvaren.sdk.base.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.StringResources;

/**
 * The forms of the login dialog: login, register, SMS register, password reset and the notice
 * that the reset mail was sent. messageText tells the user what is wrong with the form.
 */
class LoginPage extends Page {
	/**
	 * Form types; setViewType lays out one. Any type not named there gets the reset-mail notice,
	 * which is what TYPE_EMAIL_RESET shows.
	 */
	static final int TYPE_LOGIN = 3;
	static final int TYPE_REGISTER = 4;
	static final int TYPE_EMAIL_RESET = 5;
	static final int TYPE_SMS = 6;
	static final int TYPE_PWD_RESET = 9;
	/**
	 * Link targets that are not forms. LoginPageListener.onSwitch sends the guest and account-list
	 * codes to their pages and the rest to a sign-in.
	 */
	static final int ACTION_FACEBOOK = 2003;
	static final int ACTION_GOOGLE = 2004;
	static final int ACTION_VK = 2005;
	static final int ACTION_GUEST = 2006;
	static final int ACTION_ACCOUNT_LIST = 2007;

	/**
	 * The inputs are built once and added again by each form, so typed text carries over when the
	 * form changes.
	 */
	static class Views {
		EditText accountInput;
		EditText passwordInput;
		EditText codeInput;
	}

	final Context context;
	final Views views = new Views();
	final TextView messageText;
	/** The account input, with the arrow that opens the saved accounts on the login form. */
	final InputRow accountRow;
	private final LinearLayout root;
	private final View scroller;
	private PageListener listener;
	int viewType = TYPE_LOGIN;

	LoginPage(Context context) {
		this.context = context;
		root = column(context);
		scroller = scrolling(root);
		messageText = text(context, "", Color.RED);
		accountRow = new InputRow(context);
		views.accountInput = accountRow.editText;
		views.accountInput.setHint(StringResources.get("帳號"));
		accountRow.arrowButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener set, taps do nothing.
				if (listener != null) {
					listener.onSwitch(ACTION_ACCOUNT_LIST);
				}
			}
		});
		views.passwordInput = input(context, "密碼");
		views.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		views.codeInput = input(context, "簡訊驗證碼");
		setViewType(TYPE_LOGIN);
	}

	@Override
	View getView() {
		return scroller;
	}

	void setListener(PageListener listener) {
		this.listener = listener;
	}

	/** Lays out the form of this type. */
	void setViewType(int type) {
		viewType = type;
		// A view can have only one parent, so the shared inputs must come out of the column before
		// a form adds them again.
		root.removeAllViews();
		messageText.setText("");
		// The notice is information, not an error, hence grey instead of red.
		messageText.setTextColor(type == TYPE_EMAIL_RESET ? Color.DKGRAY : Color.RED);
		// Only the login form offers the list of saved accounts.
		accountRow.arrowButton.setVisibility(type == TYPE_LOGIN ? View.VISIBLE : View.GONE);
		if (type == TYPE_LOGIN) {
			add(text(context, StringResources.get("帳號登入"), Color.BLACK), accountRow.rootView, views.passwordInput,
					messageText, submit("登入"), link("註冊帳號", TYPE_REGISTER), link("忘記密碼", TYPE_PWD_RESET),
					link("Facebook登入", ACTION_FACEBOOK), link("Google登入", ACTION_GOOGLE), link("VK登入", ACTION_VK),
					link("遊客登入", ACTION_GUEST));
		} else if (type == TYPE_REGISTER) {
			add(text(context, StringResources.get("註冊帳號"), Color.BLACK), accountRow.rootView, views.passwordInput,
					messageText, submit("註冊"), link("返回登入", TYPE_LOGIN));
		} else if (type == TYPE_SMS) {
			views.accountInput.setHint(StringResources.get("手機號碼"));
			add(text(context, StringResources.get("手機註冊"), Color.BLACK), accountRow.rootView, views.codeInput,
					views.passwordInput, messageText, submit("註冊"));
		} else if (type == TYPE_PWD_RESET) {
			add(text(context, StringResources.get("找回密碼"), Color.BLACK), accountRow.rootView, messageText,
					submit("發送重置郵件"), link("返回登入", TYPE_LOGIN));
		} else {
			add(text(context, StringResources.get("郵件已發送"), Color.BLACK), messageText, submit("返回登入"));
		}
	}

	/**
	 * Each child fills the width and takes its own height.
	 */
	private void add(View... children) {
		for (View child : children) {
			root.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	/**
	 * Every form's main button goes to onSubmit; the listener tells the forms apart by viewType.
	 */
	private View submit(String label) {
		return button(context, label, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSubmit(LoginPage.this);
				}
			}
		});
	}

	private View link(String label, final int target) {
		return button(context, label, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onSwitch(target);
				}
			}
		});
	}

	void show() {
		root.setVisibility(View.VISIBLE);
	}

	/** With autoShow the account field takes the focus, so the keyboard comes up for it. */
	void setAutoShow(boolean autoShow) {
		// Without autoShow the focus is left where it is.
		if (autoShow) {
			views.accountInput.requestFocus();
		}
	}

	void showMessage(String message) {
		messageText.setText(message);
	}

	/** Clears what must be typed again: the password and the message. */
	void clearInput() {
		views.passwordInput.setText("");
		messageText.setText("");
	}

	/**
	 * Unlike clearInput, this also empties the account and the SMS code.
	 */
	void resetForm() {
		views.accountInput.setText("");
		views.codeInput.setText("");
		clearInput();
	}
}
