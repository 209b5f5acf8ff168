/*
 * Handles the HTTP reply to MolPointsPayManager.pay. It either shows the returned payment URL in a
 * PayResultDialog or reports the error in a toast. Every path, whether transport failure,
 * unreadable reply or success, dismisses the progress dialog that pay opened, if one exists.
 */
package com.welvaren.sdk.pay;

import android.widget.Toast;

import com.welvaren.sdk.base.ui.PayResultDialog;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

class MolPointsPayCallback extends RequestCallBack {
    final MolPointsPayManager manager;

    MolPointsPayCallback(MolPointsPayManager manager) {
        this.manager = manager;
    }

    public void onFailure(HttpException error, String errorMsg) {
        Toast.makeText(manager.context, errorMsg,
                Toast.LENGTH_SHORT).show();
        if (manager.progressDialog != null)
            manager.progressDialog.dismiss();
    }

    public void onSuccess(ResponseInfo responseInfo) {
        String str = (String) responseInfo.result;
        try {
            JSONObject json = new JSONObject(str);
            // Only code "0" with a non-empty result counts as success. For example,
            // {"code":"0","result":""} falls through to the toast "code=0 result=". A reply
            // missing the code or result key makes getString throw and lands in the catch block.
            if (("0".equals(json.getString("code")))
                    && (!"".equals(json.getString("result")))) {
                if (manager.progressDialog != null)
                    manager.progressDialog.dismiss();
                // Stored in the static MolPointsPayManager.payUrl, overwriting any earlier URL.
                MolPointsPayManager.payUrl = json
                        .getString("result");
                new PayResultDialog(manager.context, MolPointsPayManager.payUrl, null, null)
                        .show("MolPoint", manager.channelName);
                return;
            }
            if (manager.progressDialog != null)
                manager.progressDialog.dismiss();
            String msg = "code=" + json.getString("code")
                    + " result=" + json.getString("result");
            Toast.makeText(manager.context, msg,
                    Toast.LENGTH_SHORT).show();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(manager.context,
                    "Network connection failed, please try again later",
                    Toast.LENGTH_SHORT).show();
            if (manager.progressDialog != null)
                manager.progressDialog.dismiss();
        }
    }
}
