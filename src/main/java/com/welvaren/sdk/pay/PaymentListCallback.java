package com.welvaren.sdk.pay;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.payment.PayWayAdapter;
import com.welvaren.sdk.base.payment.PayWayItem;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

/**
 * Parses the pay types for a product into myCardWays and prefills the way row.
 */
class PaymentListCallback extends RequestCallBack<String>
{
  final RechargePage page;

  PaymentListCallback(RechargePage paramRechargePage)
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
    if (this.page.loadingView != null)
      this.page.loadingView.hideLoading();
    if ((paramResponse != null) && (!"".equals(paramResponse)))
    {
      String str = paramResponse.result;
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        if (("0".equals(localJSONObject.getString("code"))) && (!"[]".equals(localJSONObject.getString("content"))) && (!"".equals(localJSONObject.getString("content"))))
        {
          JSONArray localJSONArray = (JSONArray)localJSONObject.get("content");
          this.page.myCardWays = new ArrayList();
          for (int j = 0; j < localJSONArray.length(); j++)
          {
            PayWayItem localPayWayItem = new PayWayItem();
            JSONObject localJSONObject2 = (JSONObject)localJSONArray.get(j);
            localPayWayItem.setPaymentCode(localJSONObject2.getString("payment_code"));
            localPayWayItem.setPaymentName(localJSONObject2.getString("payment_name"));
            this.page.myCardWays.add(localPayWayItem);
          }
          if (this.page.wayRow != null)
          {
            // A saved way tag and text take priority over the first way from the server.
            if ((this.page.rechargeWayTag != null) && (this.page.rechargeWayValue != null))
            {
              this.page.wayRow.editText.setTag(this.page.rechargeWayTag);
              this.page.wayRow.editText.setText(this.page.rechargeWayValue);
            }
            else
            {
              this.page.wayRow.editText.setTag(((PayWayItem)this.page.myCardWays.get(0)).getPaymentCode());
              this.page.wayRow.editText.setText(((PayWayItem)this.page.myCardWays.get(0)).getPaymentName());
            }
          }
          this.page.wayAdapter = new PayWayAdapter(this.page.context, this.page.myCardWays);
        }
        else if ((!"[]".equals(localJSONObject.getString("content"))) && (!"".equals(localJSONObject.getString("content"))))
        {
          Toast.makeText(this.page.context, localJSONObject.getString("content"), 0).show();
          // On failure, the list is cleared so the way dropdown has nothing stale to select from.
          this.page.myCardWays = null;
          this.page.wayAdapter = new PayWayAdapter(this.page.context, new ArrayList());
          if (this.page.wayAdapter != null)
            this.page.wayAdapter.notifyDataSetChanged();
        }
        else
        {
          Toast.makeText(this.page.context, "加載儲值方式失敗", 0).show();
          this.page.myCardWays = null;
          this.page.wayAdapter = new PayWayAdapter(this.page.context, new ArrayList());
          if (this.page.wayAdapter != null)
            this.page.wayAdapter.notifyDataSetChanged();
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
        Toast.makeText(this.page.context, "加載儲值方式失敗", 0).show();
      }
    }
    else
    {
      Toast.makeText(this.page.context, "加載充值方式列表失敗", 0).show();
    }
  }
}
