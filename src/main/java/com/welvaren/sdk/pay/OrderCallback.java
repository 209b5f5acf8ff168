/*
 * Handles the server's reply to an order request made from a RechargePage. A reply with code "0"
 * and content is dispatched on its trade_type. Type 1 shows the card panel and binds its save
 * button to a PayConfirmClickListener that carries the order id. Type 2 opens the returned pay URL
 * in a PayResultDialog. Every other outcome ends in a toast, and the loading view is hidden on
 * HTTP failure and, for a non-null response, before its body is parsed.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.ui.PayResultDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class OrderCallback extends RequestCallBack<String>
{
  final RechargePage page;

  OrderCallback(RechargePage page)
  {
    this.page = page;
  }

  @Override
  public void onFailure(HttpException error, String msg)
  {
    if (this.page.loadingView != null)
      this.page.loadingView.hideLoading();
    Toast.makeText(this.page.context, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    if ((responseInfo != null) && (!"".equals(responseInfo)))
    {
      String body = responseInfo.result;
      try
      {
        if (this.page.loadingView != null)
          this.page.loadingView.hideLoading();
        JSONObject json = new JSONObject(body);
        // getString throws JSONException when code or content is absent, which falls to the catch
        // and its generic toast.
        if (("0".equals(json.getString("code"))) && (!"".equals(json.getString("content"))))
        {
          // On success, content must be a JSON object; the cast accepts no other type.
          JSONObject content = (JSONObject)json.get("content");
          String tradeType = content.getString("trade_type");
          // trade type 1 asks for card number and password, type 2 opens a payment page
          if (tradeType.equals("1"))
          {
            String orderId = content.getString("order_id");
            this.page.showMyCardPanel();
            // The listener is rebound on each type-1 reply, so the save button submits the most
            // recent order id.
            this.page.myCardSaveButton.setOnClickListener(new PayConfirmClickListener(this, orderId));
          }
          else if (tradeType.equals("2"))
          {
            String payUrl = content.getString("ingame_type2_pay_url");
            PayResultDialog dialog = new PayResultDialog(this.page.context, payUrl, null, null);
            dialog.show("mycard_web", "點數卡儲值");
          }
          else
          {
            Toast.makeText(this.page.context, "儲值失敗 " + tradeType, Toast.LENGTH_SHORT).show();
          }
        }
        else
        {
          // A non-success reply shows its raw code and content to the user.
          String message = "code=" + json.getString("code") + " content=" + json.getString("content");
          Toast.makeText(this.page.context, message, Toast.LENGTH_SHORT).show();
        }
      }
      catch (JSONException e)
      {
        e.printStackTrace();
        Toast.makeText(this.page.context, "加載订单失敗", Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      Toast.makeText(this.page.context, "加載订单失敗", Toast.LENGTH_SHORT).show();
    }
  }
}
