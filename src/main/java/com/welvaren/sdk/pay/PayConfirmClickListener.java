package com.welvaren.sdk.pay;

import android.view.View;
import android.widget.Toast;

/**
 * Sends the card number and password for a stored order id once both fields are filled in.
 */
class PayConfirmClickListener
  implements View.OnClickListener
{
  final OrderCallback orderCallback;
  final String orderId;

  PayConfirmClickListener(OrderCallback paramOrderCallback, String paramString)
  {
    this.orderCallback = paramOrderCallback;
    this.orderId = paramString;
  }

  @Override
  public void onClick(View paramView)
  {
    String str1 = this.orderCallback.page.cardNumberRow.editText.getText().toString().trim();
    String str2 = this.orderCallback.page.cardPasswordRow.editText.getText().toString().trim();
    // Both fields are trimmed first, so input made only of spaces counts as empty.
    if ((str1.length() > 0) && (str2.length() > 0))
    {
      // The keyboard is hidden before the loading view appears and the pay request is sent.
      RechargePage.toggleKeyboard(this.orderCallback.page.context, this.orderCallback.page.myCardSaveButton, false);
      if (this.orderCallback.page.loadingView != null)
        this.orderCallback.page.loadingView.showLoading("正在儲值");
      this.orderCallback.page.requestMyCardPay(this.orderId, str1, str2);
    }
    else
    {
      Toast.makeText(this.orderCallback.page.context, "請將信息填寫完整", 0).show();
    }
  }
}
