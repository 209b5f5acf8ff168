/*
 * Submits the card number and password for an order that OrderCallback has already created. Both
 * fields are trimmed and must be non-empty; then the keyboard is hidden, the loading view is shown
 * and RechargePage.requestMyCardPay is called with the stored order id.
 */
package com.welvaren.sdk.pay;

import android.view.View;
import android.widget.Toast;

class PayConfirmClickListener
  implements View.OnClickListener
{
  final OrderCallback orderCallback;
  final String orderId;

  PayConfirmClickListener(OrderCallback orderCallback, String orderId)
  {
    this.orderCallback = orderCallback;
    this.orderId = orderId;
  }

  @Override
  public void onClick(View view)
  {
    String cardNumber = this.orderCallback.page.cardNumberRow.editText.getText().toString().trim();
    String cardPassword = this.orderCallback.page.cardPasswordRow.editText.getText().toString().trim();
    // Whitespace-only input trims to empty and gets the incomplete-form toast.
    if ((cardNumber.length() > 0) && (cardPassword.length() > 0))
    {
      RechargePage.toggleKeyboard(this.orderCallback.page.context, this.orderCallback.page.myCardSaveButton, false);
      if (this.orderCallback.page.loadingView != null)
        this.orderCallback.page.loadingView.showLoading("正在儲值");
      this.orderCallback.page.requestMyCardPay(this.orderId, cardNumber, cardPassword);
    }
    else
    {
      Toast.makeText(this.orderCallback.page.context, "請將信息填寫完整", Toast.LENGTH_SHORT).show();
    }
  }
}
