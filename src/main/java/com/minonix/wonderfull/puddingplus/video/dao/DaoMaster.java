/*
 * Sets up a two-table SQLite schema, TTSCONTENT and HABIT, for greenDAO and hands out sessions
 * over one database. The static create and drop helpers call each DAO's own table SQL in the same
 * order. OpenHelper builds the tables when the database is first created. DevOpenHelper handles a
 * version change by dropping every table and rebuilding it, so stored rows are lost. The
 * constructor registers both DAO classes so their configs fill daoConfigMap, which newSession
 * passes to each DaoSession it builds.
 */
package com.minonix.wonderfull.puddingplus.video.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.minonix.applogcat.MLog;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1000): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Handed to SQLiteOpenHelper as the database version; opening a file stored under a different
     * version sends it through onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1000;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists){
        TTSContentDao.createTable(db, ifNotExists);
        HabitDataDao.createTable(db, ifNotExists);
    }
    
    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists){
        TTSContentDao.dropTable(db, ifExists);
        HabitDataDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            MLog.logi("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            MLog.logi("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Dropping must come first because onCreate calls createAllTables with ifNotExists
            // false, and a plain CREATE TABLE on an existing table fails.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TTSContentDao.class);
        registerDaoClass(HabitDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope gives each session its own cache, so loading the same row twice through
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
