/*
 * Base for table accessors: opens the helper's writable database at construction, creating it on
 * first use, and exposes both to subclasses.
 */
package com.minonix.wonderfull.puddingplus.db.sql;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PSqlEntity {
    public SQLiteDatabase pDatabase;
    public SQLiteOpenHelper dbHelper;

    public PSqlEntity(SQLiteOpenHelper dbHelper){
        this.pDatabase = dbHelper.getWritableDatabase();
        this.dbHelper=dbHelper;
    }
}
