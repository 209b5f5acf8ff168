/*
 * Static game and device fields shared process-wide, null until assigned.
 */
package com.welvaren.sdk.hk.tgyx;

public class ClientParams {

	public static String game_version;
	public static String os; 
	public static String device_name;
	public static String did;
}
