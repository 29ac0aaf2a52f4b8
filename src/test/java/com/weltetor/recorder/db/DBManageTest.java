/*
 * Checks that the database helper is a singleton and that opening it creates the record table.
 */
package com.weltetor.recorder.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.DatabaseUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBManageTest {

    @Test
    public void opensTheSharedDatabaseWithTheRecordTable() {
        Context context = RuntimeEnvironment.getApplication();
        // Constructed only for its effect, and the object is dropped.
        new DBManage(context);
        DBHelper helper = DBHelper.getInstance(context);
        assertSame(helper, DBHelper.getInstance(context));
        // getReadableDatabase opens the file and runs onCreate on first use, so sqlite_master
        // lists exactly one table with that name.
        assertEquals(1, DatabaseUtils.longForQuery(helper.getReadableDatabase(),
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{DBManage.RECORD_LIST}));
    }
}
