/*
 * Keeps the given context and a DBHelper obtained from DBHelper.getInstance, and exposes
 * RECORD_LIST as a constant name.
 */
package com.weltetor.recorder.db;

import android.content.Context;

public class DBManage {

    public static final String RECORD_LIST = "recordList";

    private Context context;
    private DBHelper dbHelper;

    public DBManage(Context context) {
        this.context = context;
        this.dbHelper = DBHelper.getInstance(context);
    }
}
