package com.welvaren.sdk.base.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last game server of each account and client, kept on the device; the login result reports
 * it as server_last_login.
 */
public class ServerList {
	private static ServerList instance;
	private final SharedPreferences prefs;

	private ServerList(Context context) {
		prefs = context.getSharedPreferences("server_list", Context.MODE_PRIVATE);
	}

	/**
	 * Only the first context is kept, and getInstance returns null until init runs.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new ServerList(context);
		}
	}

	public static ServerList getInstance() {
		return instance;
	}

	/** The entry of this account and client, or null when it never entered a server. */
	public static ServerEntry findServer(ServerList list, String suid, String clientId) {
		if (list == null) {
			return null;
		}
		// The key is suid and client id joined by "_", e.g. "123_45".
		String serverId = list.prefs.getString(suid + "_" + clientId, null);
		return serverId == null ? null : new ServerEntry(serverId);
	}

	public void record(String suid, String clientId, String serverId) {
		// Overwrites any earlier server for the same account and client.
		prefs.edit().putString(suid + "_" + clientId, serverId).commit();
	}
}
