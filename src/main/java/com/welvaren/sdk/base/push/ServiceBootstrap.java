package com.welvaren.sdk.base.push;

import android.app.Service;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The push service's database: the notices received and when each was shown.
 */
public class ServiceBootstrap {
	private static SqliteHelperBase helper;

	public static void init(Service service) {
		// The first init wins, and later calls keep the same helper.
		if (helper == null) {
			helper = new PushDatabase(service);
		}
	}

	public static SQLiteDatabase getDatabase() {
		return helper == null ? null : helper.getDatabase();
	}

	private static class PushDatabase extends SqliteHelperBase {
		PushDatabase(Context context) {
			// Stored as push.db in the app's files folder, at schema version 1.
			super(context, context.getFilesDir().getAbsolutePath(), "push.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS push_item(id INTEGER PRIMARY KEY, package_name TEXT, icon TEXT,"
					+ " title TEXT, content TEXT, json_data TEXT, show_time INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table, losing saved notices and their shown times.
			db.execSQL("DROP TABLE IF EXISTS push_item");
			onCreate(db);
		}
	}
}
