/*
 * Owns the single SQLite database of the play-history cache and the one PuddingHistoryCacheDao
 * bound to it. getInstance builds both on first use, and every later caller shares that connection
 * and DAO. The constructor opens the database writable at once, so OpenHelper has created or
 * rebuilt the table before the DAO is handed out.
 */
package com.minonix.wonderfull.puddingplus.collection.model.historydao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * Opens the play-history cache database once per process and hands out its DAO.
 */
public class PuddingHistoryCacheManager {

    public static final String DB_NAME = "minonix_pudding_history_cache_db";
    /**
     * Raising this number makes the next open run onUpgrade, which deletes every cached row.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Declared volatile so that, under the double-checked locking in getInstance, a thread that
     * sees the reference set also sees a fully built manager.
     */
    private static volatile PuddingHistoryCacheManager instance;

    private final SQLiteDatabase db;
    private final PuddingHistoryCacheDao historyCacheDao;

    /**
     * Only the first caller's context is used, through its application context.
     */
    public static PuddingHistoryCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PuddingHistoryCacheManager.class) {
                if (instance == null) {
                    instance = new PuddingHistoryCacheManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PuddingHistoryCacheManager(Context context) {
        // getWritableDatabase runs onCreate on first launch, or onUpgrade when SCHEMA_VERSION is
        // higher than the stored version; it works on disk, so the first getInstance call does
        // too.
        db = new OpenHelper(context).getWritableDatabase();
        historyCacheDao = new PuddingHistoryCacheDao(new DaoConfig(db, PuddingHistoryCacheDao.class));
    }

    public PuddingHistoryCacheDao getPuddingHistoryCacheDao() {
        return historyCacheDao;
    }

    /**
     * The table is only a cache of the server's history, so an upgrade simply rebuilds it.
     */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DB_NAME, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            PuddingHistoryCacheDao.createTable(db, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            PuddingHistoryCacheDao.dropTable(db, true);
            onCreate(db);
        }
    }
}
