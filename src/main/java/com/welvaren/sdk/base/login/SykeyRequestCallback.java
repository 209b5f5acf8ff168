/*
 * Handles the response to a request for a "sykey" value and reports the outcome to an
 * OnGetSykeyListener. Every failure path ends in onFail, and a usable JSON body passes its "sykey"
 * string to onSuccess. Nothing is reported once hasCancel() returns true.
 */
package com.welvaren.sdk.base.login;

import android.content.Context;

import com.welvaren.sdk.Logger;
import com.welvaren.sdk.SdkUtils;
import com.welvaren.sdk.StringResources;
import com.welvaren.sdk.base.util.DialogUtils;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class SykeyRequestCallback extends LoginRequestCallback {

	final Context context;
	final TempUserManager.OnGetSykeyListener listener;
	
	SykeyRequestCallback(Context context, TempUserManager.OnGetSykeyListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		super.onFailure(error, msg);
		log("sk", error, msg);
		if (!hasCancel()) {
			if (listener != null) {
				listener.onFail();
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		super.onSuccess(responseInfo);
		log("sk", responseInfo);
		if (!hasCancel()) {
			Logger.debug(TempUserManager.tag, "log finish");
			String result = responseInfo.result; 
			// An empty body shows a toast and fails.
			if (StringUtil.isEmpty(result)) {
				// The body is empty here, so the appended result adds nothing visible to the
				// toast.
				String errorString = StringResources.get("獲取數據錯誤，請檢查網絡！\n") + result;
				DialogUtils.showToast(context, errorString);
				if (listener != null) {
					listener.onFail();
				}
			} else {
				// A body containing "error" anywhere fails without being parsed. A body that lacks
				// a "sykey" field throws JSONException, which is reported and then falls through
				// to onFail.
				if (StringUtil.isNotEmpty(result) && result.indexOf("error") < 0) {
					try {
						String skstr = new JSONObject(result).getString("sykey");
						if (listener != null) {
							listener.onSuccess(skstr);
							// Returning skips the onFail below, so the listener never gets both
							// callbacks for one response.
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						SdkUtils.reportError(e);
					} 
				}
				if (listener != null) {
					listener.onFail();
				}
			}
		}
	}
	
}
