/*
 * Hides the amount row's error view on every text change of the field it watches, so a shown
 * validation error disappears as soon as the user edits.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class FirstFieldErrorWatcher
  implements TextWatcher
{
  final RechargePage page;

  FirstFieldErrorWatcher(RechargePage page)
  {
    this.page = page;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    // amountRow must be non-null while this watcher is attached, since every callback dereferences
    // it.
    this.page.amountRow.errorView.setVisibility(View.GONE);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    this.page.amountRow.errorView.setVisibility(View.GONE);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.page.amountRow.errorView.setVisibility(View.GONE);
  }
}
