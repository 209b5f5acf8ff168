package com.welvaren.sdk.pay;

import android.view.View;

/**
 * Any arrow tap while a dropdown is open only closes it, so a second tap is needed to open the
 * other list.
 */
class ActionButtonClickListener
  implements View.OnClickListener
{
  final RechargePage page;

  ActionButtonClickListener(RechargePage paramRechargePage)
  {
    this.page = paramRechargePage;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.page.isDropdownShowing())
      this.page.hideDropdowns();
    else if ((this.page.amountRow != null) && (paramView == this.page.amountRow.arrowButton))
      this.page.showAmountDropdown();
    else if ((this.page.wayRow != null) && (paramView == this.page.wayRow.arrowButton))
      this.page.showWayDropdown();
  }
}
