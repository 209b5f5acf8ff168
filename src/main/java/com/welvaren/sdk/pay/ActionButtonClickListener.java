/*
 * Handles taps on the arrow buttons of a RechargePage's amount and way rows. Any tap while a
 * dropdown is showing only closes it; otherwise the tapped row's dropdown opens.
 */
package com.welvaren.sdk.pay;

import android.view.View;

class ActionButtonClickListener
  implements View.OnClickListener
{
  final RechargePage page;

  ActionButtonClickListener(RechargePage page)
  {
    this.page = page;
  }

  @Override
  public void onClick(View view)
  {
    if (this.page.isDropdownShowing())
      this.page.hideDropdowns();
    else if ((this.page.amountRow != null) && (view == this.page.amountRow.arrowButton))
      this.page.showAmountDropdown();
    else if ((this.page.wayRow != null) && (view == this.page.wayRow.arrowButton))
      this.page.showWayDropdown();
  }
}
