/*
 * Parses the server's product amount list into CardAmountItem objects held in the page's
 * myCardAmounts and a new amountAdapter. On success, the amount row gets a saved tag and value
 * when both are set, otherwise the first product. Payment methods are then requested and loadFlags
 * "isloaded" is set. Failures and non-success replies end in a toast, except a JSON error, which
 * is only logged.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.payment.CardAmountAdapter;
import com.welvaren.sdk.base.payment.CardAmountItem;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

class ProductListCallback extends RequestCallBack<String>
{
  final RechargePage page;

  ProductListCallback(RechargePage page)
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
        // Both "" and "[]" content mean no products.
        if (("0".equals(json.getString("code"))) && (!"".equals(json.getString("content"))) && (!"[]".equals(json.getString("content"))))
        {
          JSONArray items = (JSONArray)json.get("content");
          this.page.myCardAmounts = new ArrayList();
          for (int j = 0; j < items.length(); j++)
          {
            CardAmountItem amountItem = new CardAmountItem();
            JSONObject item = (JSONObject)items.get(j);
            amountItem.setProductId(item.getString("product_id"));
            amountItem.setProductAmount(item.getString("product_amount"));
            this.page.myCardAmounts.add(amountItem);
          }
          // The loading view and the pay type request happen only when the amount row exists;
          // without it, only the list and adapter are built.
          if (this.page.amountRow != null)
          {
            if ((this.page.amountTag != null) && (this.page.amountValue != null))
            {
              this.page.amountRow.editText.setTag(this.page.amountTag);
              this.page.amountRow.editText.setText(this.page.amountValue);
            }
            else
            {
              this.page.amountRow.editText.setTag(((CardAmountItem)this.page.myCardAmounts.get(0)).getProductId());
              this.page.amountRow.editText.setText(((CardAmountItem)this.page.myCardAmounts.get(0)).getProductAmount());
            }
            if (this.page.loadingView != null)
              this.page.loadingView.showLoading("加載儲值方式列表");
            this.page.requestMyCardPayType(((CardAmountItem)this.page.myCardAmounts.get(0)).getProductId());
          }
          this.page.amountAdapter = new CardAmountAdapter(this.page.context, this.page.myCardAmounts);
          // loadFlags is marked only after a successful parse, so an error or empty reply leaves
          // it unset.
          this.page.loadFlags.put("isloaded", true);
        }
        else if ((!"".equals(json.getString("content"))) && (!"[]".equals(json.getString("content"))))
        {
          // Non-success content is shown as is; myCardAmounts and the adapter keep their previous
          // values.
          Toast.makeText(this.page.context, json.getString("content"), Toast.LENGTH_SHORT).show();
        }
        else
        {
          Toast.makeText(this.page.context, "加載金額列表失敗", Toast.LENGTH_SHORT).show();
        }
      }
      catch (JSONException e)
      {
        // A JSON error shows no toast; the loading view is already hidden at this point.
        e.printStackTrace();
      }
    }
    else
    {
      Toast.makeText(this.page.context, "加載金额列表失敗", Toast.LENGTH_SHORT).show();
    }
  }
}
