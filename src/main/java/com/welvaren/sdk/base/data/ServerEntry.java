package com.welvaren.sdk.base.data;

/** The game server an account last entered with a client. */
public class ServerEntry {
	public String lastLogin;

	/**
	 * lastLogin holds the stored server id of that account and client.
	 */
	ServerEntry(String lastLogin) {
		this.lastLogin = lastLogin;
	}
}
