package com.welvaren.sdk.base.login;

import android.content.Context;
import android.text.InputType;
import android.view.View;

/** An input row for a password: the text is hidden and there is no dropdown. */
public class PasswordRow extends InputRow {

	public PasswordRow(Context context) {
		super(context);
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// GONE takes no space in the row, unlike INVISIBLE.
		arrowButton.setVisibility(View.GONE);
	}
}
