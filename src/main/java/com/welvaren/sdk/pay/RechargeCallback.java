/*
 * Handles the result of a card recharge: it dismisses the page's loading view, then reports
 * through showPaymentResult. Code -1 is reported as a failure with the server's content text. Any
 * other code is reported as a success, and the card number and password fields are then cleared.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class RechargeCallback extends RequestCallBack{
	final RechargePage dialog;
	final String key;
	
	RechargeCallback(RechargePage page, String key){
		dialog = page;
		this.key = key;
	}
	
	@Override
	public void onFailure(HttpException exp, String msg) {
		if(dialog.loadingView!=null){
			dialog.loadingView.dismiss();
		}
		Toast.makeText(dialog.context, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(ResponseInfo r) {
		if(dialog.loadingView!=null){
			dialog.loadingView.dismiss();
		}
		if(null== r || "".equals(r)){
			Toast.makeText(dialog.context, "网络超时", Toast.LENGTH_SHORT).show();
			return;
		}
		String result = (String) r.result;
		try {
			JSONObject json = new JSONObject(result);
			// A response missing code or content, or with either set to JSON null, is dropped
			// without any message.
			if(json==null || json.isNull("code") || json.isNull("content")) {
			
			}else{
				String message = json.getString("content");
				if ("-1".equals(json.getString("code"))) {
					dialog.showPaymentResult(false,key, message);
				}else{
					dialog.showPaymentResult(true,key, "儲值已成功");
					dialog.cardNumberRow.editText.setText("");
					dialog.cardPasswordRow.editText.setText("");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
}
