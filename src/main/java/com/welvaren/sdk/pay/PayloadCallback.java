/*
 * Receives the JSON payload that queryPayload looks up for a SKU.
 */
package com.welvaren.sdk.pay;

import org.json.JSONObject;

public interface PayloadCallback {
    public void onPayloadReady(JSONObject payload);
}
