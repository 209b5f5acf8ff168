/*
 * Relays the outcome codes posted by the billing listeners to
 * PurchaseManager.purchaseCallbackListener. ssjjPurchaseSucceed calls onPurchaseSuccess and
 * ssjjPurchaseFailed calls onPurchaseFailure. Other codes, or a null listener, do nothing.
 */
package com.welvaren.sdk.pay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PurchaseResultHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Case labels need compile-time constants, which these static final ints are.
            case PurchaseManager.ssjjPurchaseSucceed :
                if (PurchaseManager.purchaseCallbackListener != null) {
                    Log.i("google wallet", "mPurchaseCallBackListener.onPurchaseSuccess()");
                    PurchaseManager.purchaseCallbackListener.onPurchaseSuccess();
                }
                break;
            case PurchaseManager.ssjjPurchaseFailed :
                if(PurchaseManager.purchaseCallbackListener != null){
                    Log.i("google wallet", "mPurchaseCallBackListener.onPurchaseFailure()");
                    PurchaseManager.purchaseCallbackListener.onPurchaseFailure();
                }
                break;
        }
    }
}
