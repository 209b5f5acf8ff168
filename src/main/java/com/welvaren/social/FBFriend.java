package com.welvaren.social;

/**
 * A Facebook friend; userId and userName are the platform account it maps to, when known.
 */
public class FBFriend {
	public String id;
	/**
	 * These stay null unless set, for example when no platform account is known.
	 */
	public String userId;
	public String fbName;
	public String imageURL;
	public String userName;
}
