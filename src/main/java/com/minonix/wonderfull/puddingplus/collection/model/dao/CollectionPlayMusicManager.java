/*
 * Lazily creates one process-wide holder for the collection database. The first getInstance call
 * opens a writable database through the versioned helper, wraps it in a DaoMaster and opens a
 * single DaoSession. Every later call reuses those same objects, so all callers share one session
 * and its entity cache.
 */
package com.minonix.wonderfull.puddingplus.collection.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库管理
 */
public class CollectionPlayMusicManager {

    public static final int OLD_DATABASE_NEAR_VERSION = 2;
    public CollectionPlayMusicSQLIiteHelper mHelper;
    public SQLiteDatabase mDb;
    public DaoMaster mDaoMaster;
    public DaoSession mDaoSession;
    private static CollectionPlayMusicManager instance;

    /**
     * The context argument is used only on the first call; later calls ignore it and return the
     * existing instance.
     */
    public static CollectionPlayMusicManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CollectionPlayMusicManager.class) {
                if (instance == null) {
                    instance = new CollectionPlayMusicManager(context);
                }
            }
        }
        return instance;
    }

    private CollectionPlayMusicManager(Context context) {
        mHelper = new CollectionPlayMusicSQLIiteHelper(context, "minonix_collection_play_music_db", null);
        // Opening the writable database runs the helper's onCreate or onUpgrade first, so the DAO
        // session built next sees the current schema.
        mDb = mHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(mDb);
        mDaoSession = mDaoMaster.newSession();
    }

    public PlayMusicCollectionDao getPlayMusicCollectionDao() {
        return mDaoSession.getPlayMusicCollectionDao();
    }

    public SQLiteDatabase getPlayMusicCollectionDb() {
        return mDb;
    }

}
