package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hides the way row's error message on any edit of the watched field, doing the same as the amount
 * watcher but for the other row.
 */
class SecondFieldErrorWatcher
  implements TextWatcher
{
  final RechargePage page;

  SecondFieldErrorWatcher(RechargePage paramRechargePage)
  {
    this.page = paramRechargePage;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    this.page.wayRow.errorView.setVisibility(8);
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.page.wayRow.errorView.setVisibility(8);
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.page.wayRow.errorView.setVisibility(8);
  }
}
