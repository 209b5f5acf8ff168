package com.welvaren.sdk.base.login;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import com.welvaren.sdk.base.data.AccountRecord;
import com.welvaren.sdk.base.data.DatabaseUtil;
import com.welvaren.sdk.base.data.UserInfo;
import com.welvaren.sdk.base.util.StringUtil;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The accounts saved on the device (table dn, one row each, the latest last) and the two
 * auto-login slots (main and backup).
 */
class AccountStore {
	/**
	 * Indices into SLOT_KEYS. Any other value makes getAccount and setAccount throw
	 * ArrayIndexOutOfBoundsException.
	 */
	static final int SLOT_MAIN = 0;
	static final int SLOT_BACKUP = 1;
	private static final String[] SLOT_KEYS = { "main", "backup" };

	private final SharedPreferences slots;
	/**
	 * Cached rows: null until the first load, and reloaded after every write in this class.
	 */
	private ArrayList records;

	AccountStore(Context context) {
		// Must come before any database use, since getDatabase returns null without it.
		DatabaseUtil.init(context);
		slots = context.getSharedPreferences("account_slots", Context.MODE_PRIVATE);
	}

	/** The saved accounts as rows, read again from the database. */
	ArrayList getAccounts() {
		loadAccounts();
		return records;
	}

	void loadAccounts() {
		records = DatabaseUtil.queryAll(DatabaseUtil.getDatabase());
	}

	/** The saved accounts, the most recent last. */
	UserInfo[] getAllAccounts() {
		// Uses the cache when present, unlike getAccounts, which always reloads.
		if (records == null) {
			loadAccounts();
		}
		UserInfo[] accounts = new UserInfo[records.size()];
		for (int i = 0; i < accounts.length; i++) {
			// A row whose tp is not valid JSON leaves null at that position in the array.
			accounts[i] = parse(((AccountRecord) records.get(i)).tp);
		}
		return accounts;
	}

	UserInfo getAccount(int slot) {
		return parse(slots.getString(SLOT_KEYS[slot], null));
	}

	/** Puts the account in the slot; null empties it. */
	void setAccount(UserInfo account, int slot) {
		if (account == null) {
			slots.edit().remove(SLOT_KEYS[slot]).commit();
		} else {
			slots.edit().putString(SLOT_KEYS[slot], account.toJson().toString()).commit();
		}
	}

	/** Saves the account as the most recent one, replacing an older row of the same name. */
	void saveAccount(UserInfo account) {
		SQLiteDatabase db = DatabaseUtil.getDatabase();
		// An exact, case-sensitive match here, while removeAccountByName ignores case.
		db.delete("dn", "tu=?", new String[] { account.username });
		ContentValues row = new ContentValues();
		row.put("tu", account.username);
		row.put("td", account.autoStr);
		row.put("ta", account.suid);
		// Usable when it can log in again, as checkAutoLogin reads it: with an auto-login string.
		row.put("tt", StringUtil.isNotEmpty(account.autoStr) && !"0".equals(account.autoStr) ? "1" : "0");
		row.put("tm", String.valueOf(System.currentTimeMillis()));
		row.put("te", account.accountType);
		row.put("tg", account.boundState);
		row.put("tp", account.toJson().toString());
		db.insert("dn", null, row);
		// Reloads so the cache includes the new row.
		loadAccounts();
	}

	void removeAccountByName(String name) {
		DatabaseUtil.getDatabase().delete("dn", "tu=? COLLATE NOCASE", new String[] { name });
		loadAccounts();
	}

	void deleteAccount(UserInfo account) {
		removeAccountByName(account.username);
	}

	/**
	 * Returns null for missing or malformed JSON, and never throws.
	 */
	private static UserInfo parse(String json) {
		if (json == null) {
			return null;
		}
		try {
			return UserInfo.fromJson(new JSONObject(json));
		} catch (Exception e) {
			return null;
		}
	}
}
