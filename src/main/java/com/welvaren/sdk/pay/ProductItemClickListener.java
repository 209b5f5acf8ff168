package com.welvaren.sdk.pay;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.welvaren.sdk.base.payment.CardAmountItem;
import com.welvaren.sdk.base.payment.PayWayAdapter;
import com.welvaren.sdk.base.payment.PayWayItem;

/**
 * Handles a pick in the shared dropdown, which lists amounts when isAmountMode is set and payment
 * ways otherwise.
 */
class ProductItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RechargePage page;

  ProductItemClickListener(RechargePage paramRechargePage)
  {
    this.page = paramRechargePage;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.page.hideDropdowns();
    if (this.page.isAmountMode)
    {
      // Nothing happens if the amount list or the cache map is missing or empty.
      if ((this.page.myCardAmounts != null) && (this.page.myCardAmounts.size() > 0) && (this.page.cacheMap != null))
      {
        String str2 = ((CardAmountItem)this.page.myCardAmounts.get(paramInt)).getProductId();
        // A null or empty cache entry means this product has no stored reply, so the else branch
        // asks the server.
        if ((this.page.cacheMap.get(str2) != null) && (!"".equals(this.page.cacheMap.get(str2))))
        {
          if (this.page.amountRow != null)
          {
            this.page.amountRow.editText.setTag(((CardAmountItem)this.page.myCardAmounts.get(paramInt)).getProductId());
            this.page.amountRow.editText.setText(((CardAmountItem)this.page.myCardAmounts.get(paramInt)).getProductAmount());
          }
          try
          {
            // a cached pay type list for this product is reused instead of requested again
            JSONObject localJSONObject = new JSONObject((String)this.page.cacheMap.get(str2));
            // Only a reply with code "0" and a non-empty content array is reused; anything else is
            // fetched again.
            if (("0".equals(localJSONObject.getString("code"))) && (!"[]".equals(localJSONObject.getString("content"))) && (!"".equals(localJSONObject.getString("content"))))
            {
              JSONArray localJSONArray = (JSONArray)localJSONObject.get("content");
              this.page.myCardWays = new ArrayList();
              for (int k = 0; k < localJSONArray.length(); k++)
              {
                PayWayItem localPayWayItem2 = new PayWayItem();
                JSONObject localJSONObject2 = (JSONObject)localJSONArray.get(k);
                localPayWayItem2.setPaymentCode(localJSONObject2.getString("payment_code"));
                localPayWayItem2.setPaymentName(localJSONObject2.getString("payment_name"));
                this.page.myCardWays.add(localPayWayItem2);
              }
              if (this.page.wayRow != null)
              {
                // The first payment way becomes the default selection for the newly picked amount.
                this.page.wayRow.editText.setTag(((PayWayItem)this.page.myCardWays.get(0)).getPaymentCode());
                this.page.wayRow.editText.setText(((PayWayItem)this.page.myCardWays.get(0)).getPaymentName());
              }
              this.page.wayAdapter = new PayWayAdapter(this.page.context, this.page.myCardWays);
            }
            else if ((!"[]".equals(localJSONObject.getString("content"))) && (!"".equals(localJSONObject.getString("content"))))
            {
              if (this.page.loadingView != null)
                this.page.loadingView.showLoading("加載儲值方式列表");
              this.page.requestMyCardPayType(str2);
            }
            else
            {
              if (this.page.loadingView != null)
                this.page.loadingView.showLoading("加載儲值方式列表");
              this.page.requestMyCardPayType(str2);
            }
          }
          catch (JSONException localJSONException2)
          {
            // A malformed cached entry is only logged, so the selection keeps the amount already
            // set but the ways are left unchanged.
            localJSONException2.printStackTrace();
          }
        }
        else
        {
          if (this.page.amountRow != null)
          {
            this.page.amountRow.editText.setTag(((CardAmountItem)this.page.myCardAmounts.get(paramInt)).getProductId());
            this.page.amountRow.editText.setText(((CardAmountItem)this.page.myCardAmounts.get(paramInt)).getProductAmount());
          }
          if (this.page.loadingView != null)
            this.page.loadingView.showLoading("加載儲值方式列表");
          this.page.requestMyCardPayType(((CardAmountItem)this.page.myCardAmounts.get(paramInt)).getProductId());
        }
      }
    }
    else if ((this.page.myCardWays != null) && (this.page.myCardWays.size() > 0))
    {
      // paramInt indexes myCardWays, so the adapter must have been built from that same list.
      this.page.wayRow.editText.setTag(((PayWayItem)this.page.myCardWays.get(paramInt)).getPaymentCode());
      this.page.wayRow.editText.setText(((PayWayItem)this.page.myCardWays.get(paramInt)).getPaymentName());
    }
  }
}
