/*
 * Handles the response to a Payssion order started by PayssionPayManager. It closes the manager's
 * progressDialog on request failure, on error codes, on JSON errors and on success. On code 0 with
 * a non-empty result, it stores that result as the static payUrl and opens a PayResultDialog with
 * it. Other outcomes are shown as toasts.
 */
package com.welvaren.sdk.pay;

import android.content.Context;
import android.widget.Toast;

import com.welvaren.sdk.base.ui.PayResultDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class PayssionCallback extends RequestCallBack{
	final PayssionPayManager manager;
	final Context context;
	
	PayssionCallback(PayssionPayManager pm,Context act){
		manager = pm;
		context = act;
	}
	
	@Override
	public void onFailure(HttpException exp, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		// progressDialog is set by the manager's startPayment and is read here through the shared
		// singleton.
		if (manager.progressDialog != null) {
			manager.progressDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		String result = (String) responseInfo.result;		
		try {
			JSONObject json = new JSONObject(result);
			if ("0".equals(json.getString("code"))// responseCode
					&& !"".equals(json.getString("result"))) {
				if (manager.progressDialog != null) {
					manager.progressDialog.dismiss();
				}
				PayssionPayManager.payUrl = json.getString("result");
				new PayResultDialog(context, PayssionPayManager.payUrl, null,
						null).show("Payssion",
						"Payssion");
			} else {
				if (manager.progressDialog != null) {
					manager.progressDialog.dismiss();
				}
				String str =  "code="+json.getString("code")+" result="+json.getString("result");
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			// Unparseable JSON, or a response missing code or result, lands here and is reported
			// as a network failure.
			e.printStackTrace();
			Toast.makeText(context, "Network connection failed, please try again later",
					Toast.LENGTH_SHORT).show();
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
		}
	}

}
