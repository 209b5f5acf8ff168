package com.welvaren.sdk.base.push;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * An SQLite database kept in a folder of the caller's choice: created or upgraded to the given
 * version when opened, and opened again if it was closed.
 */
public abstract class SqliteHelperBase {
	private final File file;
	private final SQLiteDatabase.CursorFactory factory;
	private final int version;
	private SQLiteDatabase database;

	public SqliteHelperBase(Context context, String dir, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		new File(dir).mkdirs();
		this.file = new File(dir, name);
		this.factory = factory;
		this.version = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public synchronized SQLiteDatabase getDatabase() {
		// A database closed elsewhere, as PushNotifier does after saving, is reopened here.
		if (database == null || !database.isOpen()) {
			database = SQLiteDatabase.openOrCreateDatabase(file, factory);
			int current = database.getVersion();
			// Version 0 means a new file and runs onCreate. Any other mismatch, higher or lower,
			// runs onUpgrade.
			if (current != version) {
				database.beginTransaction();
				try {
					if (current == 0) {
						onCreate(database);
					} else {
						onUpgrade(database, current, version);
					}
					// Set inside the transaction, so a failed create or upgrade keeps the old
					// version and runs again on the next open.
					database.setVersion(version);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
			}
		}
		return database;
	}
}
