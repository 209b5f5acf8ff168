/*
 * Handles the reply to the points-to-game request sent by PayDialog.requestPayToGame. It first
 * dismisses the shared progress view, then shows a result on the RechargePage. A JSON body whose
 * code is "0" counts as success: it refreshes the pay config and shows the requested amount. Any
 * other code shows the server's "result" text as the failure message. A body that is not valid
 * JSON, or has no code, shows a failure with an empty message.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayRequestCallback extends RequestCallBack {
	
	PayRequestCallback(PayDialog dialog, String amount) {
		payDialog = dialog;
		this.amount = amount;
	}
	
	@Override
	public void onFailure(HttpException error, String msg) {
		payDialog.payView.isPaying = true;
		if (PayDialog.progressDialog != null) {
			PayDialog.progressDialog.dismiss();
		}
		payDialog.payView.showOrderDetails = false;
		// A transport failure shows the HTTP error message, with the amount as "0".
		payDialog.payView.showPaymentResultDetail(false, "", "0", msg);
	}
	  
	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		if (PayDialog.progressDialog != null) {
			PayDialog.progressDialog.dismiss();
		}
		if (responseInfo == null || "".equals(responseInfo)) {
			Toast.makeText(PayDialog.context, "访问失败，请稍后再试", Toast.LENGTH_SHORT).show();
		} else {
			String json = (String) responseInfo.result;
			try {
				JSONObject obj = new JSONObject(json);
				// Throws JSONException when "code" is missing; the catch then shows a failed
				// payment.
				String code = obj.getString("code");
				String msg = "";
				// "result" is optional in both branches; if it is missing, msg stays "".
				if ("0".equals(code)) {
					try {
						msg = obj.getString("result");
					} catch (Exception e) {

					}
					
					payDialog.payView.showOrderDetails = true;
					payDialog.payView.requestPayConfig();
					payDialog.payView.showPaymentResultDetail(true, msg, amount, "儲值成功");
				} else {
					try {
						msg = obj.getString("result");
					} catch (Exception e) {

					}
					payDialog.payView.showOrderDetails = false;
					payDialog.payView.showPaymentResultDetail(false, "", "0", msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				payDialog.payView.showOrderDetails = false;
				payDialog.payView.showPaymentResultDetail(false, "", "0", "");
			}
		}
	}
	
	final PayDialog payDialog;
	final String amount;
}
