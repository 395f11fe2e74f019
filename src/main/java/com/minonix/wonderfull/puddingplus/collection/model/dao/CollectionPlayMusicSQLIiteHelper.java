/*
 * Opens the collection database at schema version 3. On a fresh install it builds the table from
 * DaoMaster's definition. Older databases are migrated by adding columns, so stored rows are kept.
 */
package com.minonix.wonderfull.puddingplus.collection.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库使用
 */
public class CollectionPlayMusicSQLIiteHelper extends SQLiteOpenHelper {

    /**
     * Kept equal to DaoMaster.SCHEMA_VERSION; raising it needs a matching onUpgrade branch, or
     * existing installs would lack the new columns.
     */
    public static final int SCHEMA_VERSION = 3;

    public CollectionPlayMusicSQLIiteHelper(Context context, String name,
                                            SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Passing false means no IF NOT EXISTS guard is requested, which fits because onCreate
        // runs only when the database has no schema yet.
        DaoMaster.createAllTables(db, false);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades are applied step by step. A jump from 1 straight to 3 runs both
        // branches, so all added columns are created.
        if (oldVersion < 2 && newVersion >= 2) {
            db.execSQL("ALTER TABLE 'PLAY_MUSIC_COLLECTION' ADD 'available' INTEGER REAL");
            db.execSQL("ALTER TABLE 'PLAY_MUSIC_COLLECTION' ADD 'version' INTEGER REAL");
            db.execSQL("ALTER TABLE 'PLAY_MUSIC_COLLECTION' ADD 'favoriteid' INTEGER REAL");

        }
        // A database at version 2 takes only this branch and gains just the resdb column.
        if (oldVersion < 3 && newVersion >= 3) {
            db.execSQL("ALTER TABLE 'PLAY_MUSIC_COLLECTION' ADD 'resdb' TEXT REAL");
        }
    }
}
