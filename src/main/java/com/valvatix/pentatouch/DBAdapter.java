/*
 * Stores rows in a single SQLite table, TALKLIST, whose columns hold a registration date, two
 * language values, a lang_gubun value, three spare etc columns and original and translated text.
 * The nested helper creates that table the first time the database file is opened. Callers must
 * call open() before any insert, delete, update or fetch, and close() when done, because every
 * data method uses the mDatabase handle that open() sets. Where clauses are passed as whole
 * strings, with no bind arguments.
 */
package com.valvatix.pentatouch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class DBAdapter {
	private final Context context;
	private DBHelper dbHelper;
	private SQLiteDatabase mDatabase;

	private static final String DATABASE_NAME = "touchtalk.db";
	/**
	 * Raising this number makes onUpgrade run on the next open, which drops TALKLIST and recreates
	 * it empty.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String CREATE_TALKLIST_TABLE = 
		 " CREATE TABLE TALKLIST \t\t\t\t\t\t\t\t"+
		 "  \t\t(id INTEGER PRIMARY KEY AUTOINCREMENT ,  "+
		 "reg_date TEXT, \t\t "+
		 "talk_ori_lang TEXT, talk_trans_lang TEXT, \t\t\t\t\t "+
		 "etc1 TEXT, etc2 TEXT, etc3 TEXT, \t\t\t\t\t\t\t "+
		 "lang_gubun TEXT, "+
		 "talk_ori TEXT, talk_trans TEXT); \t\t\t";

	private static final String DROP_TALKLIST_TABLE = 
			"DROP TABLE TALKLIST;";

	private static class DBHelper extends SQLiteOpenHelper{

		
		public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase sdb) {
			sdb.execSQL(CREATE_TALKLIST_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
			// The upgrade path does not migrate data: it drops the table and rebuilds it from
			// CREATE_TALKLIST_TABLE, so all saved rows are lost on each version change.
			sdb.execSQL(DROP_TALKLIST_TABLE);
			onCreate(sdb);
		}

	}

	
	
	public DBAdapter(Context context){
		this.context = context;        
		dbHelper = new DBHelper(context, 
				DATABASE_NAME, 
				null, 
				DATABASE_VERSION);
	}
	
	public void close(){
		// mDatabase is null until open() has run, so calling close() first throws a
		// NullPointerException.
		mDatabase.close();
	}

	public void open() throws SQLiteException{
		try{
			mDatabase = dbHelper.getWritableDatabase();
		}catch(SQLiteException ex){
			// If a writable handle cannot be obtained, this falls back to a read-only handle, and
			// later insert, update or delete calls on it will fail.
			mDatabase = dbHelper.getReadableDatabase();
		}
	}

	public long insertData(String table, ContentValues values){
		// SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
		return mDatabase.insert(table, null, values);
	}
	
	public boolean deleteData(String table, String where){
		// Returns true only when at least one row was removed; a null where clause deletes every
		// row in the table.
		return mDatabase.delete(table, where, null)>0;
	}
	
	public boolean updateData(String table, ContentValues values, String where){
		// Like deleteData, this reports whether any row changed; a null where clause updates every
		// row.
		return mDatabase.update(table, values, where, null) > 0;
	}
	
	public Cursor fetchAllList(String table, String[] columns, String orderBy) {
		// Null columns returns every column.
		return mDatabase.query(table, columns, null, null, null, null, orderBy);
	}
	
	public Cursor fetchWhere(String table, String[] columns ,String where, String orderBy){
		// The where string is used exactly as given, so callers must quote any values inside it
		// themselves.
		return mDatabase.query(table, columns, where, null, null, null, orderBy);
	}
}
