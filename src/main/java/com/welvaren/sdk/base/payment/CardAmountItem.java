package com.welvaren.sdk.base.payment;

/**
 * An amount on offer: its product id, sent to the server, and the amount shown (also read as tag
 * and text).
 */
public class CardAmountItem {
	private String productId;
	private String productAmount;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public String getTag() {
		return productId;
	}

	public String getText() {
		return productAmount;
	}

	/**
	 * ArrayAdapter shows this string, so it decides what each CardAmountAdapter line reads.
	 */
	@Override
	public String toString() {
		return productAmount;
	}
}
