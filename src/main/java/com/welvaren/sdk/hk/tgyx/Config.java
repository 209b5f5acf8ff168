/*
 * Static client id and key, not final, so reassignable.
 */
package com.welvaren.sdk.hk.tgyx;

/**
 * CLIENT_ID  CLIENT_KEY 在这里修改
 */
public class Config {
	
    public static String CLIENT_ID = "YOUR_CLIENT_ID";
	 public static String CLIENT_KEY = "";
}
