package com.welvaren.datalog;

import android.os.Bundle;

import com.welvaren.net.WelvarenException;

/**
 * Result of getOrderId: the order id under "orderId", or the reason the order report failed.
 */
public interface OrderCallback {

	void onSuccess(Bundle result);

	void onFailure(WelvarenException e);
}
