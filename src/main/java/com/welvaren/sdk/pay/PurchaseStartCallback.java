/*
 * Once setup succeeds, launches the Google Play purchase flow for tradeInfo.sku. It tags the flow
 * with a developer payload that PendingOrderInventoryListener can later split to recover the order
 * fields. onCancel does nothing.
 */
package com.welvaren.sdk.pay;

import android.app.Activity;

import com.welvaren.sdk.base.data.DeviceInfo;
import com.welvaren.sdk.base.login.LoginManager;

class PurchaseStartCallback implements PurchaseStarter {
    final PurchaseManager manager;

    PurchaseStartCallback(PurchaseManager entity) {
        this.manager = entity;
    }

    public void startPurchase() {
        String token = LoginManager.getInstance().getCurrentAccount().oauthToken;
        String uid = LoginManager.getInstance().getCurrentAccount().suid;

        String payload = "";
        if (manager.tradeInfo != null) {
            // The millisecond time makes each payload distinct. After the prefix, the fields are
            // joined by _SSJJ_ in the order callback_info, token, uid, server id, roleLevel.
            payload = "ssjj_order_payload_"+manager.tradeInfo.sku +
                    "_" + System.currentTimeMillis() +
                    "_SSJJ_" + manager.tradeInfo.callbackInfo +
                    "_SSJJ_" + token +
                    "_SSJJ_" + uid +
                    "_SSJJ_"+ DeviceInfo.getInstance(manager.context).serverId +
                    "_SSJJ_" + manager.tradeInfo.roleLevel;
        }

        // Nothing is launched when context is not an Activity.
        if (manager.context instanceof Activity) {
            Activity activity = (Activity) manager.context;
            manager.billingHelper.launchPurchaseFlow(activity, manager.tradeInfo.sku,
                    10001,
                    manager.purchaseFinishedListener, payload);
        }
    }

    public void onCancel() {
	}
}
