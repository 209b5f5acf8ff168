package com.welvaren.net;

import com.welvaren.sdk.ApiConfig;

/**
 * Base URLs of the data-log server, on the SDK server of the welvaren.server setting.
 */
public class ServerUrls {
	/**
	 * Built once when the class loads, so a later change to ApiConfig.baseUrl does not reach
	 * these.
	 */
	public static String primaryUrl = ApiConfig.baseUrl + "datalog/";
	public static String standbyUrl = ApiConfig.baseUrl + "datalog/standby/";
}
