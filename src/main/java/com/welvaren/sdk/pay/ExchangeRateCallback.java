/*
 * Receives an exchange-rate response and stores the value under rateKey as the page's
 * convertedGold. It then shows that value in the view that matches the request's currency:
 * gainedGoldView for USD, totalGoldView for PLAT_MONEY. Error codes are shown as a toast, and JSON
 * errors are only logged.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class ExchangeRateCallback extends RequestCallBack{
	final RechargePage dialog;
	final String rateKey;
	final String currency;

	ExchangeRateCallback(RechargePage pg , String k,String cyc){
		dialog = pg;
		rateKey = k;
		currency = cyc;
	}
	
	@Override
	public void onFailure(HttpException exp, String msg) {
		Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo r) {
		String result = (String) r.result;
		try {
			JSONObject json = new JSONObject(result);
			if ("0".equals(json.getString("code"))// responseCode
					&& !"".equals(json.getString("content"))) {
				String content = json.getString("content");
				JSONObject rateJson = new JSONObject(content);
				
			    dialog.convertedGold = rateJson.getString(rateKey);
			    // Any other currency updates convertedGold without touching a view.
			    if ("USD".equals(currency)) {
					// An empty payConfigText shows the bare amount; otherwise the text is appended
					// in parentheses, e.g. 100 and Gems give 100(Gems).
					if ("".equals(RechargeManager.payConfigText)) {
						if(dialog.gainedGoldView!=null) dialog.gainedGoldView.setText(dialog.convertedGold);
					} else {
						if(dialog.gainedGoldView!=null) dialog.gainedGoldView.setText( dialog.convertedGold+ "("+ RechargeManager.payConfigText + ")");
					}
			    } else if("PLAT_MONEY".equals(currency)){
			    	dialog.totalGoldView.setText(dialog.convertedGold);
			    }
			} else {
				String str =  "code="+json.getString("code")+" result="+json.getString("result");
				Toast.makeText(dialog.context, str, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
}
