/*
 * Ties the collection schema to greenDAO. It registers the single PlayMusicCollectionDao, creates
 * or drops its table, and hands out DaoSession objects over the database it was constructed with.
 * It also offers two open helpers: DevOpenHelper upgrades by dropping and recreating the table,
 * which discards stored rows. The manager in this package uses its own column-adding helper
 * instead.
 */
package com.minonix.wonderfull.puddingplus.collection.model.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    // 数据库版本号
    public static final int SCHEMA_VERSION = 3;

    /**
     * Only one table belongs to this schema, so creating and dropping both forward to
     * PlayMusicCollectionDao with the flag unchanged.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        PlayMusicCollectionDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        PlayMusicCollectionDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it supplies only onCreate and the version number, leaving onUpgrade to
     * subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * 创建数据库表
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }

    }

    /**
     * 升级时删除所有表后重新创建
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion
                    + " by dropping all tables");
            dropAllTables(db, true);
            // Reusing onCreate after the drop gives an upgraded database the same table definition
            // as a fresh one.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration adds the DaoConfig entry to daoConfigMap that each DaoSession later clones.
        // A DAO not registered here would be absent from that map.
        registerDaoClass(PlayMusicCollectionDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-scoped identity cache, so loading the same row twice
        // within one session yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
