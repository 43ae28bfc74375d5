/*
 * Opens or creates info.db at version 1, and the first time the file is created, onCreate builds
 * the cache table that CacheUtils reads and writes.
 */
package com.zalsatra.study.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {
	private static final int DB_VERSION = 1;
	private static final String DB_NAME = "info.db";
    
	public SQLiteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sdb) {
		// All four columns are untyped text with no primary key, so duplicate ids are allowed.
		String cache_sql = "CREATE TABLE cache(id text,subname text,filepath text,topictype text)";
		sdb.execSQL(cache_sql);
	}

	/**
	 * With DB_VERSION fixed at 1, an upgrade is never triggered, so this empty body never runs.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
