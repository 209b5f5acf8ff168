/*
 * Callback that reports which payment type index the user selected.
 */
package com.welvaren.sdk.pay;

public interface IndexListener {
	public void onPayTypeSelected(int index);
}
