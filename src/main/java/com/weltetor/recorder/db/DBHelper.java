/*
 * Opens the recorder.db SQLite database through one shared helper and creates its single table
 * when the file is first made.
 */
package com.weltetor.recorder.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, one helper per process.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "recorder.db";
    private static final int DB_VERSION = 1;

    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls create only one helper, and it keeps the
     * application context, so holding the singleton does not pin an activity.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist; _id increments on its own and time
        // is stored as an integer.
        db.execSQL("CREATE TABLE " + DBManage.RECORD_LIST
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, path TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
