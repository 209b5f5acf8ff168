package com.welvaren.sdk.base.push;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** One notice from the server, and when it was shown (0 while not yet). */
public class PushItem {
	public int id;
	public String packageName, icon, title, content, jsonData;
	public long showTime;

	/**
	 * Inserts or replaces by id, so a second save for the same id overwrites every column with
	 * this object's values, show_time included.
	 */
	public void save(SQLiteDatabase db) {
		ContentValues row = new ContentValues();
		row.put("id", id);
		row.put("package_name", packageName);
		row.put("icon", icon);
		row.put("title", title);
		row.put("content", content);
		row.put("json_data", jsonData);
		row.put("show_time", showTime);
		db.insertWithOnConflict("push_item", null, row, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/** The saved notice with this id, or null. */
	public static PushItem findById(SQLiteDatabase db, int id) {
		// Columns are looked up by name. The cursor is closed in the finally block on both the
		// found and the not-found path.
		Cursor c = db.query("push_item", null, "id=?", new String[] { String.valueOf(id) }, null, null, null);
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			PushItem item = new PushItem();
			item.id = id;
			item.packageName = c.getString(c.getColumnIndex("package_name"));
			item.icon = c.getString(c.getColumnIndex("icon"));
			item.title = c.getString(c.getColumnIndex("title"));
			item.content = c.getString(c.getColumnIndex("content"));
			item.jsonData = c.getString(c.getColumnIndex("json_data"));
			item.showTime = c.getLong(c.getColumnIndex("show_time"));
			return item;
		} finally {
			c.close();
		}
	}

	@Override
	public String toString() {
		return "PushItem " + id + " " + title + " shown at " + showTime;
	}
}
