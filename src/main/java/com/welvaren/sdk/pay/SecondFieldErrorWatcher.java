/*
 * Hides the way row's error view on every text change of the field it watches, the way-row
 * counterpart of FirstFieldErrorWatcher.
 */
package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SecondFieldErrorWatcher
  implements TextWatcher
{
  final RechargePage page;

  SecondFieldErrorWatcher(RechargePage page)
  {
    this.page = page;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    // wayRow must exist while this watcher is attached, since each callback dereferences it.
    this.page.wayRow.errorView.setVisibility(View.GONE);
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
    this.page.wayRow.errorView.setVisibility(View.GONE);
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.page.wayRow.errorView.setVisibility(View.GONE);
  }
}
