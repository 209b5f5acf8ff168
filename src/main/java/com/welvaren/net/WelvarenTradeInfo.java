package com.welvaren.net;

/**
 * One purchase request from the game.
 */
public class WelvarenTradeInfo {
	public String serverId;
	public String callbackInfo;
	public String roleId;
	public String roleLevel;
	/**
	 * The amount is kept as text; this class neither checks nor converts it.
	 */
	public String money;
	public String GWPublicKey;
	public String sku;
	/** true opens the recharge dialog with its channels; false goes to Google Play directly. */
	public boolean isShowMC;
}
