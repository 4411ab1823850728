/*
 * Opens the SQLite file hidden_media.db and creates both tables on first open. It serves the rows
 * of one mode in id order, and writes back the new paths after Utility moves files.
 */
package mig.datahandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

import mig.myprogress.Row;

/**
 * Store of hidden media: one table for images and one for videos. A row holds the hidden file's
 * path and its mode.
 */
public class DBHandler2 extends SQLiteOpenHelper {

	public static final String IMAGE_TABLE = "images";
	public static final String VIDEO_TABLE = "videos";

	public DBHandler2(Context context) {
		super(context, "hidden_media.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables share one schema: an autoincrement id, the path and the mode.
		db.execSQL("CREATE TABLE " + IMAGE_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, mode TEXT)");
		db.execSQL("CREATE TABLE " + VIDEO_TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT, mode TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static boolean isSdCardPresent() {
		// True only for mounted, writable storage; a read-only mount gives false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public List<Row> fetchAllImageRows(String mode) {
		return fetchRows(IMAGE_TABLE, mode);
	}

	public List<Row> fetchAllVideoRows(String mode) {
		return fetchRows(VIDEO_TABLE, mode);
	}

	public void updateImageRow(Row row) {
		updatePath(IMAGE_TABLE, row);
	}

	public void updateVideoRow(Row row) {
		updatePath(VIDEO_TABLE, row);
	}

	private List<Row> fetchRows(String table, String mode) {
		List<Row> rows = new ArrayList<Row>();
		// Filters on the exact mode text and orders by _id, so rows come in insertion order.
		Cursor cursor = getReadableDatabase().query(table, new String[] { "_id", "path", "mode" },
				"mode = ?", new String[] { mode }, null, null, "_id");
		while (cursor.moveToNext()) {
			// Column indexes follow the projection: 0 is id, 1 is path, 2 is mode.
			rows.add(new Row(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
		}
		cursor.close();
		return rows;
	}

	private void updatePath(String table, Row row) {
		ContentValues values = new ContentValues();
		values.put("path", row.getPath());
		// Writes only the path; the mode and id stay as they were, and an id with no row updates
		// nothing.
		getWritableDatabase().update(table, values, "_id = ?", new String[] { String.valueOf(row.getId()) });
	}
}
