/*
 * Opens the account database at schema version 3, in the directory and under the name that
 * DatabaseUtil computes. A new database gets the dn table. Any version upgrade drops and recreates
 * that table, which discards all stored accounts.
 */
package com.welvaren.sdk.base.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.welvaren.sdk.base.push.SqliteHelperBase;

class DbOpenHelper extends SqliteHelperBase {

	public DbOpenHelper(Context context) {
		super(context, DatabaseUtil.getBinDirectory(context),
				DatabaseUtil.buildDbName(context), null, 3);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		DatabaseUtil.createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		DatabaseUtil.dropTable(db);
		onCreate(db);
	}

}
