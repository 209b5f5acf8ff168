/*
 * Handles the Planet3 payment response by closing the loading view. On code 0 it reads sms_text
 * and phone_number from the result object and opens the device's SMS composer addressed to that
 * number, with the text filled in. Error codes are shown as a toast. Any exception, such as a
 * result that is not an object, is reported as a network failure.
 */
package com.welvaren.sdk.pay;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.welvaren.sdk.base.ui.LoadingView;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;

class Planet3Callback extends RequestCallBack{
	final Planet3PayManager manager;
	final Context context;
	final LoadingView dialog;
	
	Planet3Callback(Planet3PayManager pm,LoadingView dlg,Context ctx){
		manager = pm;
		dialog = dlg;
		context = ctx;
	}
	
	@Override
	public void onFailure(HttpException exp, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		if (dialog != null)
			dialog.dismiss();
	}

	@Override
	public void onSuccess(ResponseInfo responseInfo) {
		if (dialog != null)
			dialog.dismiss();
		String result = (String) responseInfo.result;

		try {
			JSONObject json = new JSONObject(result);
			if ("0".equals(json.getString("code"))// responseCode
					&& !"".equals(json.getString("result"))) {
				JSONObject obj = json.getJSONObject("result");
				String smsContent = obj.getString("sms_text");
				String phoneNumber = obj.getString("phone_number");
				// ACTION_SENDTO with an smsto: URI and the sms_body extra only prepares the
				// message; the user still sends it from the messaging app.
				Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body", smsContent);
				context.startActivity(mIntent);
			} else {
				String str =  "code="+json.getString("code")+" result="+json.getString("result");
				Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Network connection failed, please try again later",
					Toast.LENGTH_SHORT).show();
			if (dialog != null)
				dialog.dismiss();
		}
	}

}
