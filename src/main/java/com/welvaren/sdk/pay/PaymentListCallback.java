/*
 * Turns the server's payment method list into PayWayItem objects stored in the page's myCardWays
 * and wrapped in a new wayAdapter. On a reply with code "0" and non-empty content, the way row
 * gets a previously saved tag and value when both exist, otherwise the first method. Other content
 * clears myCardWays and installs an empty adapter after a toast. HTTP failure toasts the library's
 * message, and both paths hide the loading view first.
 */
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

class PaymentListCallback extends RequestCallBack<String>
{
  final RechargePage page;

  PaymentListCallback(RechargePage page)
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
    if (this.page.loadingView != null)
      this.page.loadingView.hideLoading();
    if ((responseInfo != null) && (!"".equals(responseInfo)))
    {
      String str = responseInfo.result;
      try
      {
        JSONObject json = new JSONObject(str);
        // content is compared in its string form, so an empty array arrives as "[]" and counts as
        // no content.
        if (("0".equals(json.getString("code"))) && (!"[]".equals(json.getString("content"))) && (!"".equals(json.getString("content"))))
        {
          // Once the success test passes, content must be an array for this cast.
          JSONArray items = (JSONArray)json.get("content");
          // A fresh list replaces the old one, so methods from an earlier product never mix in.
          this.page.myCardWays = new ArrayList();
          for (int j = 0; j < items.length(); j++)
          {
            PayWayItem wayItem = new PayWayItem();
            JSONObject item = (JSONObject)items.get(j);
            wayItem.setPaymentCode(item.getString("payment_code"));
            wayItem.setPaymentName(item.getString("payment_name"));
            this.page.myCardWays.add(wayItem);
          }
          if (this.page.wayRow != null)
          {
            // Both saved values must be set to be restored; if either is null, the first method is
            // used.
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
        else if ((!"[]".equals(json.getString("content"))) && (!"".equals(json.getString("content"))))
        {
          Toast.makeText(this.page.context, json.getString("content"), Toast.LENGTH_SHORT).show();
          this.page.myCardWays = null;
          this.page.wayAdapter = new PayWayAdapter(this.page.context, new ArrayList());
          if (this.page.wayAdapter != null)
            this.page.wayAdapter.notifyDataSetChanged();
        }
        else
        {
          Toast.makeText(this.page.context, "加載儲值方式失敗", Toast.LENGTH_SHORT).show();
          this.page.myCardWays = null;
          this.page.wayAdapter = new PayWayAdapter(this.page.context, new ArrayList());
          if (this.page.wayAdapter != null)
            this.page.wayAdapter.notifyDataSetChanged();
        }
      }
      catch (JSONException e)
      {
        // A parse error only logs and toasts; if it fails inside the item loop, myCardWays is left
        // partly filled and wayAdapter keeps its old list.
        e.printStackTrace();
        Toast.makeText(this.page.context, "加載儲值方式失敗", Toast.LENGTH_SHORT).show();
      }
    }
    else
    {
      Toast.makeText(this.page.context, "加載充值方式列表失敗", Toast.LENGTH_SHORT).show();
    }
  }
}
