/*
 * Applies a payment method chosen from a dropdown to the way row: the dropdown closes, the item's
 * code goes into the field's tag and its name into the visible text.
 */
package com.welvaren.sdk.pay;

import android.view.View;
import android.widget.AdapterView;

import com.welvaren.sdk.base.payment.PayWayItem;

class PaymentItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RechargePage page;

  PaymentItemClickListener(RechargePage page)
  {
    this.page = page;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.page.hideDropdowns();
    if ((RechargeManager.paymentMethods != null) && (RechargeManager.paymentMethods.size() > 0))
    {
      // position indexes the static RechargeManager.paymentMethods, which getInstance resets to
      // empty, so the shown list must be that same list.
      this.page.wayRow.editText.setTag(((PayWayItem)RechargeManager.paymentMethods.get(position)).getPaymentCode());
      this.page.wayRow.editText.setText(((PayWayItem)RechargeManager.paymentMethods.get(position)).getPaymentName());
    }
  }
}
