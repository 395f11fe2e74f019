/*
 * Maps PuddingHistoryCache to the SQLite table PUDDING_HISTORY_CACHE for greenDAO's AbstractDao,
 * which calls the methods below. bindValues fills its prepared insert and update statements,
 * readKey and the two readEntity methods turn cursor rows into entities, and updateKeyAfterInsert
 * and getKey tie the entity's id to the row key. Column order is fixed in three places that must
 * agree: the Property ordinals, the CREATE TABLE statement, and the bind and cursor indices.
 * createTable and dropTable are static, so an open helper can call them before any DAO exists.
 */
package com.minonix.wonderfull.puddingplus.collection.model.historydao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PUDDING_HISTORY_CACHE".
 *
 */
public class PuddingHistoryCacheDao extends AbstractDao<PuddingHistoryCache, Long> {

    /**
     * The table name is also written out literally inside createTable and dropTable, so a rename
     * must change all three.
     */
    public static final String TABLENAME = "PUDDING_HISTORY_CACHE";

    /**
     * Properties of entity PuddingHistoryCache.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * HISTRORY_ID keeps the spelling of the entity field; the history presenter deletes rows
         * by that column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each ordinal is the cursor column offset used by readEntity and one less than the bind
         * index in bindValues; only Id is flagged as primary key, mapped to _id.
         */
        public final static Property HistroryId = new Property(1, long.class, "histroryId", false, "HISTRORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Resdb = new Property(3, String.class, "resdb", false, "RESDB");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property CurrentLength = new Property(5, long.class, "currentLength", false, "CURRENT_LENGTH");
        public final static Property Length = new Property(6, long.class, "length", false, "LENGTH");
        public final static Property ResId = new Property(7, int.class, "resId", false, "RES_ID");
        public final static Property AlbumId = new Property(8, int.class, "albumId", false, "ALBUM_ID");
        public final static Property AlbumImg = new Property(9, String.class, "albumImg", false, "ALBUM_IMG");
        public final static Property FavoriteId = new Property(10, int.class, "favoriteId", false, "FAVORITE_ID");
        public final static Property Available = new Property(11, int.class, "available", false, "AVAILABLE");
        /**
         * SQLite has no boolean column type, so createTable declares this one INTEGER.
         */
        public final static Property Favable = new Property(12, boolean.class, "favable", false, "FAVABLE");
    };


    public PuddingHistoryCacheDao(DaoConfig config) {
        super(config);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false the statement fails when the table already exists, so a caller
        // that may run twice should pass true.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column an alias of SQLite's rowid, so an insert with
        // no bound id gets the next row id; primitive fields are NOT NULL because they always hold
        // a value, and only the three strings may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"PUDDING_HISTORY_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"HISTRORY_ID\" INTEGER NOT NULL ," + // 1: histroryId
                "\"NAME\" TEXT," + // 2: name
                "\"RESDB\" TEXT," + // 3: resdb
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"CURRENT_LENGTH\" INTEGER NOT NULL ," + // 5: currentLength
                "\"LENGTH\" INTEGER NOT NULL ," + // 6: length
                "\"RES_ID\" INTEGER NOT NULL ," + // 7: resId
                "\"ALBUM_ID\" INTEGER NOT NULL ," + // 8: albumId
                "\"ALBUM_IMG\" TEXT," + // 9: albumImg
                "\"FAVORITE_ID\" INTEGER NOT NULL ," + // 10: favoriteId
                "\"AVAILABLE\" INTEGER NOT NULL ," + // 11: available
                "\"FAVABLE\" INTEGER NOT NULL );"); // 12: favable
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUDDING_HISTORY_CACHE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PuddingHistoryCache entity) {
        // The statement is reused between entities, so old values are cleared first; a field
        // skipped below because it is null then goes in as NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert writes NULL into _id and SQLite assigns a new
        // row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getHistroryId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String resdb = entity.getResdb();
        if (resdb != null) {
            stmt.bindString(4, resdb);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.getCurrentLength());
        stmt.bindLong(7, entity.getLength());
        stmt.bindLong(8, entity.getResId());
        stmt.bindLong(9, entity.getAlbumId());
 
        String albumImg = entity.getAlbumImg();
        if (albumImg != null) {
            stmt.bindString(10, albumImg);
        }
        stmt.bindLong(11, entity.getFavoriteId());
        stmt.bindLong(12, entity.getAvailable());
        // Stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(13, entity.getFavable() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PuddingHistoryCache readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the same mapping serves
        // rows that begin with other columns; for example, with offset 3 the name is read from
        // column 5.
        PuddingHistoryCache entity = new PuddingHistoryCache( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // histroryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // resdb
            cursor.getLong(offset + 4), // time
            cursor.getLong(offset + 5), // currentLength
            cursor.getLong(offset + 6), // length
            cursor.getInt(offset + 7), // resId
            cursor.getInt(offset + 8), // albumId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // albumImg
            cursor.getInt(offset + 10), // favoriteId
            cursor.getInt(offset + 11), // available
            cursor.getShort(offset + 12) != 0 // favable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PuddingHistoryCache entity, int offset) {
        // Refills an existing instance in place, column for column as the constructor call above,
        // so the two mappings must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setHistroryId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setResdb(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setCurrentLength(cursor.getLong(offset + 5));
        entity.setLength(cursor.getLong(offset + 6));
        entity.setResId(cursor.getInt(offset + 7));
        entity.setAlbumId(cursor.getInt(offset + 8));
        entity.setAlbumImg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFavoriteId(cursor.getInt(offset + 10));
        entity.setAvailable(cursor.getInt(offset + 11));
        entity.setFavable(cursor.getShort(offset + 12) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PuddingHistoryCache entity, long rowId) {
        // Copies the SQLite row id into the entity so later updates and deletes by key find this
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PuddingHistoryCache entity) {
        // A null entity and a not-yet-inserted one both yield null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows and refresh entities from the
        // table.
        return true;
    }
    
}
