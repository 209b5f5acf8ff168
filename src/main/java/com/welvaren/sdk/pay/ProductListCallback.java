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

/**
 * Parses the product amount list, fills the amount row, and chains a pay type request for a
 * product.
 */
class ProductListCallback extends RequestCallBack<String>
{
  final RechargePage page;

  ProductListCallback(RechargePage paramRechargePage)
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
    // Comparing the response object to "" is always false, so this only guards against null.
    if ((paramResponse != null) && (!"".equals(paramResponse)))
    {
      String str = paramResponse.result;
      try
      {
        JSONObject localJSONObject = new JSONObject(str);
        if (("0".equals(localJSONObject.getString("code"))) && (!"".equals(localJSONObject.getString("content"))) && (!"[]".equals(localJSONObject.getString("content"))))
        {
          JSONArray localJSONArray = (JSONArray)localJSONObject.get("content");
          this.page.myCardAmounts = new ArrayList();
          for (int j = 0; j < localJSONArray.length(); j++)
          {
            CardAmountItem localCardAmountItem = new CardAmountItem();
            JSONObject localJSONObject2 = (JSONObject)localJSONArray.get(j);
            localCardAmountItem.setProductId(localJSONObject2.getString("product_id"));
            localCardAmountItem.setProductAmount(localJSONObject2.getString("product_amount"));
            this.page.myCardAmounts.add(localCardAmountItem);
          }
          if (this.page.amountRow != null)
          {
            // A saved tag and text replace the default first product, but the pay type request
            // below still uses product 0.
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
            // The loading view that was just hidden is shown again while the pay type request
            // runs.
            this.page.requestMyCardPayType(((CardAmountItem)this.page.myCardAmounts.get(0)).getProductId());
          }
          this.page.amountAdapter = new CardAmountAdapter(this.page.context, this.page.myCardAmounts);
          // Marks the list as loaded only after the adapter exists.
          this.page.loadFlags.put("isloaded", Boolean.valueOf(true));
        }
        else if ((!"".equals(localJSONObject.getString("content"))) && (!"[]".equals(localJSONObject.getString("content"))))
        {
          // When code is not "0", non-empty content is taken to be a message for the user.
          Toast.makeText(this.page.context, localJSONObject.getString("content"), 0).show();
        }
        else
        {
          Toast.makeText(this.page.context, "加載金額列表失敗", 0).show();
        }
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
    }
    else
    {
      Toast.makeText(this.page.context, "加載金额列表失敗", 0).show();
    }
  }
}
