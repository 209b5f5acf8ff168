package com.welvaren.sdk.base.data;

import org.json.JSONObject;

/**
 * The signed-in account, as the login endpoints return it. Every value defaults to "" (the
 * "new" flags to "0"), never null.
 */
public class UserInfo {
	public String suid = "";
	public String username = "";
	public String oauthToken = "";
	public String timestamp = "";
	public String suidSignStr = "";
	public String signStr = "";
	public String targetServerId = "";
	public String isNewTempUser = "0";
	public String isNewGameUser = "0";
	/** Auto-login string; "" or "0" when there is none. */
	public String autoStr = "";
	/** "TMP" for a guest account. */
	public String accountType = "";
	public String tempFlag = "";
	public String boundState = "";

	/** Reads the account from a login reply's content; null gives an empty account. */
	public static UserInfo fromJson(JSONObject json) {
		UserInfo info = new UserInfo();
		if (json != null) {
			// A missing key keeps the default, so no field becomes null here.
			info.suid = json.optString("suid", info.suid);
			info.username = json.optString("username", info.username);
			info.oauthToken = json.optString("oauth_token", info.oauthToken);
			info.timestamp = json.optString("timestamp", info.timestamp);
			info.suidSignStr = json.optString("suidSignStr", info.suidSignStr);
			info.signStr = json.optString("signStr", info.signStr);
			info.targetServerId = json.optString("targetServerId", info.targetServerId);
			info.isNewTempUser = json.optString("isNewTempUser", info.isNewTempUser);
			info.isNewGameUser = json.optString("isNewGameUser", info.isNewGameUser);
			info.autoStr = json.optString("autoStr", info.autoStr);
			info.accountType = json.optString("accountType", info.accountType);
			info.tempFlag = json.optString("tempFlag", info.tempFlag);
			info.boundState = json.optString("boundState", info.boundState);
		}
		return info;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// Uses the same keys fromJson reads, so toJson followed by fromJson gives back the
			// same values.
			json.put("suid", suid).put("username", username).put("oauth_token", oauthToken)
					.put("timestamp", timestamp).put("suidSignStr", suidSignStr).put("signStr", signStr)
					.put("targetServerId", targetServerId).put("isNewTempUser", isNewTempUser)
					.put("isNewGameUser", isNewGameUser).put("autoStr", autoStr)
					.put("accountType", accountType).put("tempFlag", tempFlag).put("boundState", boundState);
		} catch (Exception e) {
			// put throws only for a null key or a non-finite number, which these constant keys and
			// strings never give.
			throw new IllegalStateException(e);
		}
		return json;
	}

	public boolean isTempAccount() {
		// A case-sensitive match.
		return "TMP".equals(accountType);
	}

	/** A signed-in account: it has an id and a token. */
	public boolean isValid() {
		return suid.length() > 0 && oauthToken.length() > 0;
	}
}
