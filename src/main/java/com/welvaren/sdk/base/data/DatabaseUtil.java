/*
 * Stores saved account records in a SQLite table named dn through one process-wide DbOpenHelper.
 * init must run before getDatabase; otherwise getDatabase logs and returns null. The database file
 * name comes from a hash of a device signature built from device id, screen dimensions and model.
 * Its directory is chosen from external or internal storage depending on OS version and
 * permission. queryAll maps every row into an AccountRecord, and deleteRow removes one row by
 * rowid.
 */
package com.welvaren.sdk.base.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.welvaren.sdk.CommonUtil;

import java.io.File;
import java.util.ArrayList;

public class DatabaseUtil {
	private static DbOpenHelper helper = null;
	/**
	 * Computed once per process; later calls return the cached value whatever context they pass.
	 */
	private static String deviceSign = null;

	static void createTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS dn(tt text,td text,te text,tg text,tm text,ta text,tp text,tu text)");
	}
	
	static String buildDbName(Context context)
	{
		// The name is the hash of the signature plus "8c", cut to its last 25 characters when
		// longer, then ".0" is appended.
		String value = getDeviceSign(context) + "8c";

		value = CommonUtil.hash(value) + "";
		if ((value != null) && (value.length() > 25)) {
			value = value.substring(value.length() - 25);
		}
		return value + ".0";
	}

	public static String getDeviceSign(Context context)
	{
		if (deviceSign == null) {
			DeviceInfo info = DeviceInfo.getInstance(context);
			String temp = "";
			// Putting the larger dimension first makes rotation irrelevant: 1080x1920 and
			// 1920x1080 both give "1920*1080".
			if (info.screenWidth > info.screenHeight)
				temp = info.screenWidth + "*" + info.screenHeight;
			else
				temp = info.screenHeight + "*" + info.screenWidth;

			temp = info.deviceId + temp;
			temp = "" + CommonUtil.hash(temp + Build.MODEL);
			// A hash text shorter than three characters is replaced by three spaces.
			if (temp.length() < 3)
				temp = "   ";
			deviceSign = temp;
		}
		return deviceSign;
	}

	public static SQLiteDatabase getDatabase()
	{
		if (helper == null) {
			Log.i("sdk", "#ERROR 25842: not call init for db!");
			return null;
		}
		return helper.getDatabase();
	}

	public static void init(Context context)
	{
		if (helper == null)
			helper = new DbOpenHelper(context);
	}

	static void dropTable(SQLiteDatabase db)
	{
		db.execSQL("DROP TABLE IF EXISTS dn");
	}

	static String getBinDirectory(Context context)
	{
		String bin_path = null;
		// Takes the major version from the release string, for example "8.1.0" gives 8; release
		// text that does not start with a number throws NumberFormatException. The permission
		// check applies only when both the device is 6 or later and the target SDK is at least 23.
		if ((Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]) >= 6 ) && CommonUtil.getTargetSdkVersion(context) >= 23) { // 6.0 v23
	    	
			if (PackageManager.PERMISSION_GRANTED
					== ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					bin_path = Environment.getExternalStorageDirectory().getAbsolutePath();
				} else {
					bin_path = "/data/data/" + context.getPackageName() + "/";
				}
	        else{
	        	bin_path = context.getFilesDir().getAbsolutePath();
	        }
	    } else {
	    	// Older devices or targets use external storage whenever it is mounted, with no
	    	// permission check.
	    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				bin_path = Environment.getExternalStorageDirectory().getAbsolutePath();
			} else {
				bin_path = "/data/data/" + context.getPackageName() + "/";
			}
	    }
	    // Every branch ends up under an "welvaren/bin" subdirectory, which is created when missing.
	    bin_path += "/welvaren/bin/";
	    File file = new File(bin_path);
	    if (!file.exists()) {
	        file.mkdirs();
	    }
	    
	    return bin_path;
	}

	public static void deleteRow(SQLiteDatabase db, String rowid)
	{
		if (db != null)
			db.delete("dn", "rowid=?", new String[] { rowid });
	}

	public static ArrayList queryAll(SQLiteDatabase db)
	{
		ArrayList records = new ArrayList();
		if (db != null) {
			Cursor cursor = db.rawQuery("select rowid, * from dn", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					AccountRecord record = fromCursor(cursor);
					// Rows that fromCursor failed to map are skipped, so the list can be shorter
					// than the table.
					if (record != null)
						records.add(record);
				}
				cursor.close();
			}
		}
		return records;
	}

	public static AccountRecord fromCursor(Cursor cursor)
	{
		AccountRecord record = null;
		try {
			// An empty cursor yields null. Any exception while reading, such as a missing column,
			// also turns the result into null.
			if ((cursor != null) && (cursor.getCount() != 0)) {
				record = new AccountRecord();
				record.tt = cursor.getString(cursor.getColumnIndex("tt"));
				record.td = cursor.getString(cursor.getColumnIndex("td"));
				record.te = cursor.getString(cursor.getColumnIndex("te"));
				record.tg = cursor.getString(cursor.getColumnIndex("tg"));
				record.tm = cursor.getString(cursor.getColumnIndex("tm"));
				record.ta = cursor.getString(cursor.getColumnIndex("ta"));
				record.tp = cursor.getString(cursor.getColumnIndex("tp"));
				record.tu = cursor.getString(cursor.getColumnIndex("tu"));
			}
		}catch(Exception e){
			record = null;
			e.printStackTrace();
		}

		return record;
	}
}
