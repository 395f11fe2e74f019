/*
 * Maps TTSContent objects to the TTSCONTENT table, whose columns are _id and CONTENT, in the same
 * way as the HABIT mapping: statement positions 1 and 2, and cursor columns offset and offset + 1.
 * It adds two deletions of its own. deleteByContent removes every row with a given text.
 * deleteLast trims the table by one entity once it holds 500 rows or more.
 */
package com.minonix.wonderfull.puddingplus.video.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.minonix.wonderfull.puddingplus.bean.TTSContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "TTSCONTENT".
 *
 */
public class TTSContentDao extends AbstractDao<TTSContent, Long> {

    public static final String TABLENAME = "TTSCONTENT";

    /**
     * Properties of entity TTSContent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    };


    public TTSContentDao(DaoConfig config) {
        super(config);
    }
    
    public TTSContentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY gets an automatic row id when inserted unbound; CONTENT may
        // not be NULL.
        db.execSQL("CREATE TABLE " + constraint + "TTSCONTENT(" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT NOT NULL);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TTSCONTENT\"";
        db.execSQL(sql);
    }

    /**
     * Deletes every row whose CONTENT equals the text, so duplicates all go at once; the raw
     * delete does not go through the DAO, so objects already cached in the session for those rows
     * stay there.
     */
    public void deleteByContent(String content) {
        SQLiteDatabase db = getDatabase();
        if (db != null) {
            // A null content inside the argument array makes SQLite argument binding throw,
            // because whereArgs are bound as strings.
            db.delete(TABLENAME, "content=?", new String[]{content});
        }
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, TTSContent entity) {
        // Clearing first leaves position 1 NULL when the id is absent, so SQLite assigns a new row
        // id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // A null content throws here, as bindString refuses null.
        stmt.bindString(2, entity.getContent());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TTSContent readEntity(Cursor cursor, int offset) {
        TTSContent entity = new TTSContent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TTSContent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TTSContent entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TTSContent entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Loads every row into memory and, only when the count is 500 or more, deletes the first
     * entity in loadAll's order; with 500 rows one is removed, leaving 499, and with 499 nothing
     * happens.
     */
    public void deleteLast() {
        List<TTSContent> list = loadAll();
        if (list != null && !list.isEmpty()) {
            // Only one row is removed per call, so a table of 520 rows needs 21 calls to fall
            // below the threshold.
            if (list.size() >= 500) {
                delete(list.get(0));
            }
        }
    }

}
