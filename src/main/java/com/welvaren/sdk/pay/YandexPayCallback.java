/*
 * Handles the reply to YandexPayManager.startPay, using the context given at construction. It
 * either opens the returned payment URL in a PayResultDialog with fixed Yandex labels or shows the
 * error in a toast. In both cases it dismisses the shared progress dialog.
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

class YandexPayCallback extends RequestCallBack {
    final YandexPayManager manager;
    final Context context;

    YandexPayCallback(YandexPayManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    public void onFailure(HttpException error, String errorMsg) {
        Toast.makeText(this.context, errorMsg, Toast.LENGTH_SHORT).show();
        // The dialog is dismissed on every path, including transport failure.
        if (this.manager.progressDialog != null)
            this.manager.progressDialog.dismiss();
    }

    public void onSuccess(ResponseInfo responseInfo) {
        String str = (String) responseInfo.result;
        try {
            JSONObject json = new JSONObject(str);
            // Success needs code "0" and a non-empty result; for example,
            // {"code":"3","result":"x"} toasts "code=3 result=x". A reply that is not JSON, or
            // lacks either key, throws and reaches the catch block's generic toast.
            if (("0".equals(json.getString("code")))
                    && (!"".equals(json.getString("result")))) {
                if (this.manager.progressDialog != null)
                    this.manager.progressDialog.dismiss();
                // Stored in the static payUrl, replacing the previous one.
                YandexPayManager.payUrl = json.getString("result");
                new PayResultDialog(this.context, YandexPayManager.payUrl, null, null).show("Yandex", "Яндекс");
                return;
            }
            if (this.manager.progressDialog != null)
                this.manager.progressDialog.dismiss();
            String msg = "code=" + json.getString("code")
                    + " result=" + json.getString("result");
            Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this.context,
                    "Network connection failed, please try again later",
                    Toast.LENGTH_SHORT).show();
            if (this.manager.progressDialog != null)
                this.manager.progressDialog.dismiss();
        }
    }
}
