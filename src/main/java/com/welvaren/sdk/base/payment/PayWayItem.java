package com.welvaren.sdk.base.payment;

/**
 * A way to pay: its code, sent to the server, and its name, shown to the user (also read as tag
 * and text).
 */
public class PayWayItem {
	private String paymentCode;
	private String paymentName;

	public String getPaymentCode() {
		return paymentCode;
	}

	public void setPaymentCode(String paymentCode) {
		this.paymentCode = paymentCode;
	}

	public String getPaymentName() {
		return paymentName;
	}

	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}

	public String getTag() {
		return paymentCode;
	}

	public String getText() {
		return paymentName;
	}

	/**
	 * ArrayAdapter shows this string, so it decides what each PayWayAdapter line reads.
	 */
	@Override
	public String toString() {
		return paymentName;
	}
}
