package com.welvaren.sdk.pay;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.ui.PayResultDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Handles the order reply and, depending on trade_type, either shows the card entry panel or opens
 * a payment page.
 */
class OrderCallback extends RequestCallBack<String>
{
  final RechargePage page;

  OrderCallback(RechargePage paramRechargePage)
  {
    this.page = paramRechargePage;
  }

  @Override
  public void onFailure(HttpException paramException, String paramString)
  {
    if (this.page.loadingView != null)
      this.page.loadingView.hideLoading();
    Toast.makeText(this.page.context, paramString, 0).show();
  }

  @Override
  public void onSuccess(ResponseInfo<String> paramResponse)
  {
    // Comparing the response object to "" is always false, so only a null response goes to the
    // else branch.
    if ((paramResponse != null) && (!"".equals(paramResponse)))
    {
      String body = paramResponse.result;
      try
      {
        // Loading is hidden only after a body has arrived, so a null response leaves the loading
        // view showing.
        if (this.page.loadingView != null)
          this.page.loadingView.hideLoading();
        JSONObject localJSONObject1 = new JSONObject(body);
        if (("0".equals(localJSONObject1.getString("code"))) && (!"".equals(localJSONObject1.getString("content"))))
        {
          JSONObject localJSONObject2 = (JSONObject)localJSONObject1.get("content");
          String str = localJSONObject2.getString("trade_type");
          // trade type 1 asks for card number and password, type 2 opens a payment page
          if (str.equals("1"))
          {
            String localRequestOrder = localJSONObject2.getString("order_id");
            this.page.showMyCardPanel();
            // Each new order replaces the save listener, so the panel always submits the most
            // recent order id.
            this.page.myCardSaveButton.setOnClickListener(new PayConfirmClickListener(this, localRequestOrder));
          }
          else if (str.equals("2"))
          {
            String localRequestOrder = localJSONObject2.getString("ingame_type2_pay_url");
            PayResultDialog localPayResultDialog = new PayResultDialog(this.page.context, localRequestOrder, null, null);
            localPayResultDialog.show("mycard_web", "點數卡儲值");
          }
          else
          {
            // Any other trade type is shown to the user together with its value.
            Toast.makeText(this.page.context, "儲值失敗 " + str, 0).show();
          }
        }
        else
        {
          String str = "code=" + localJSONObject1.getString("code") + " content=" + localJSONObject1.getString("content");
          Toast.makeText(this.page.context, str, 0).show();
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        Toast.makeText(this.page.context, "加載订单失敗", 0).show();
      }
    }
    else
    {
      Toast.makeText(this.page.context, "加載订单失敗", 0).show();
    }
  }
}
