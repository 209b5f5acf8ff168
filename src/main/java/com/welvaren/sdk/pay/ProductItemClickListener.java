/*
 * Handles a choice in the shared dropdown, whose meaning depends on the page's isAmountMode flag.
 * In amount mode, the chosen product is written to the amount row and its payment methods are
 * loaded. They come from the page's cacheMap when it holds a successful reply for that product id;
 * otherwise the loading view is shown and requestMyCardPayType is called. In way mode, the
 * position picks an entry of myCardWays for the way row.
 */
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

class ProductItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RechargePage page;

  ProductItemClickListener(RechargePage page)
  {
    this.page = page;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    this.page.hideDropdowns();
    if (this.page.isAmountMode)
    {
      // Without amounts or a cache map, the tap only closes the dropdown.
      if ((this.page.myCardAmounts != null) && (this.page.myCardAmounts.size() > 0) && (this.page.cacheMap != null))
      {
        // position indexes myCardAmounts, so the amount adapter must have been built from that
        // list.
        String productId = ((CardAmountItem)this.page.myCardAmounts.get(position)).getProductId();
        // A cache entry counts only when it is non-null and non-empty; otherwise the else branch
        // requests the types.
        if ((this.page.cacheMap.get(productId) != null) && (!"".equals(this.page.cacheMap.get(productId))))
        {
          if (this.page.amountRow != null)
          {
            this.page.amountRow.editText.setTag(((CardAmountItem)this.page.myCardAmounts.get(position)).getProductId());
            this.page.amountRow.editText.setText(((CardAmountItem)this.page.myCardAmounts.get(position)).getProductAmount());
          }
          try
          {
            // a cached pay type list for this product is reused instead of requested again
            JSONObject json = new JSONObject((String)this.page.cacheMap.get(productId));
            // Same success test as PaymentListCallback: code "0" and content neither "" nor "[]".
            if (("0".equals(json.getString("code"))) && (!"[]".equals(json.getString("content"))) && (!"".equals(json.getString("content"))))
            {
              JSONArray items = (JSONArray)json.get("content");
              this.page.myCardWays = new ArrayList();
              for (int k = 0; k < items.length(); k++)
              {
                PayWayItem wayItem = new PayWayItem();
                JSONObject item = (JSONObject)items.get(k);
                wayItem.setPaymentCode(item.getString("payment_code"));
                wayItem.setPaymentName(item.getString("payment_name"));
                this.page.myCardWays.add(wayItem);
              }
              if (this.page.wayRow != null)
              {
                // No saved way is restored here: choosing a product resets the way row to its
                // first method.
                this.page.wayRow.editText.setTag(((PayWayItem)this.page.myCardWays.get(0)).getPaymentCode());
                this.page.wayRow.editText.setText(((PayWayItem)this.page.myCardWays.get(0)).getPaymentName());
              }
              this.page.wayAdapter = new PayWayAdapter(this.page.context, this.page.myCardWays);
            }
            else if ((!"[]".equals(json.getString("content"))) && (!"".equals(json.getString("content"))))
            {
              // A cached non-success reply is not reused; both remaining branches send a fresh
              // request for this product.
              if (this.page.loadingView != null)
                this.page.loadingView.showLoading("加載儲值方式列表");
              this.page.requestMyCardPayType(productId);
            }
            else
            {
              if (this.page.loadingView != null)
                this.page.loadingView.showLoading("加載儲值方式列表");
              this.page.requestMyCardPayType(productId);
            }
          }
          catch (JSONException e)
          {
            // A cached body that fails to parse only logs: the amount row is already updated and
            // no request is sent; a failure inside the item loop leaves myCardWays partly filled.
            e.printStackTrace();
          }
        }
        else
        {
          // With no usable cache, the amount row is updated first and then the list is fetched for
          // the chosen product.
          if (this.page.amountRow != null)
          {
            this.page.amountRow.editText.setTag(((CardAmountItem)this.page.myCardAmounts.get(position)).getProductId());
            this.page.amountRow.editText.setText(((CardAmountItem)this.page.myCardAmounts.get(position)).getProductAmount());
          }
          if (this.page.loadingView != null)
            this.page.loadingView.showLoading("加載儲值方式列表");
          this.page.requestMyCardPayType(((CardAmountItem)this.page.myCardAmounts.get(position)).getProductId());
        }
      }
    }
    else if ((this.page.myCardWays != null) && (this.page.myCardWays.size() > 0))
    {
      // position indexes myCardWays, so the adapter must have been built from that same list.
      this.page.wayRow.editText.setTag(((PayWayItem)this.page.myCardWays.get(position)).getPaymentCode());
      this.page.wayRow.editText.setText(((PayWayItem)this.page.myCardWays.get(position)).getPaymentName());
    }
  }
}
