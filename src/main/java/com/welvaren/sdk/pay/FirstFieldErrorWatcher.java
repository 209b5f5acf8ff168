package com.welvaren.sdk.pay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hides the amount row's error message as soon as the user edits the watched field.
 */
class FirstFieldErrorWatcher
  implements TextWatcher
{
  final RechargePage page;

  FirstFieldErrorWatcher(RechargePage paramRechargePage)
  {
    this.page = paramRechargePage;
  }

  @Override
  public void afterTextChanged(Editable paramEditable)
  {
    // 8 is View.GONE, so the hidden error takes no layout space.
    this.page.amountRow.errorView.setVisibility(8);
  }

  @Override
  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.page.amountRow.errorView.setVisibility(8);
  }

  @Override
  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
    this.page.amountRow.errorView.setVisibility(8);
  }
}
