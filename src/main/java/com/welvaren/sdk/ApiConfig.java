package com.welvaren.sdk;

/**
 * URLs of the SDK server. Every one is built from the welvaren.server setting (a base URL that
 * ends in "/"); without it they point at a placeholder host.
 */
public class ApiConfig {
	/**
	 * Read from the system property once, when the class loads; setting welvaren.server later does
	 * not change any of these URLs.
	 */
	public static String baseUrl = System.getProperty("welvaren.server", "http://sdk.welvaren.example/");
	public static String apiUrl = baseUrl;
	public static String apiBaseUrl = baseUrl;
	public static String ucenterUrl = baseUrl;
	public static String webBaseUrl = baseUrl;
	public static String HTTP_HAI_WAI = baseUrl;
	/**
	 * Joined without a slash, so the setting has to end in "/" for these paths to be separate
	 * segments.
	 */
	public static String socialLogUrl = baseUrl + "social/log";
	/** Sent as redirect_uri with the login requests. */
	public static String redirectUri = baseUrl + "redirect";
}
