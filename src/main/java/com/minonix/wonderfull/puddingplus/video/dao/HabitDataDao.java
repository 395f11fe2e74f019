/*
 * Maps HabitData objects to rows of the HABIT table, which has four columns in a fixed order: _id,
 * MCID, COLL, CONTENT. bindValues writes an entity into statement positions 1 to 4. The two
 * readEntity forms read the same order back from a cursor starting at an offset, matching the
 * Properties ordinals and createTable. The key is the SQLite row id, which updateKeyAfterInsert
 * copies into the entity after an insert.
 */
package com.minonix.wonderfull.puddingplus.video.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.minonix.wonderfull.puddingplus.bean.HabitData;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HABIT".
*/
public class HabitDataDao extends AbstractDao<HabitData, Long> {

    public static final String TABLENAME = "HABIT";

    /**
     * Properties of entity HabitData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag tie the id property to the _id column, which both
         * readKey and getKey use as the entity key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property McId = new Property(1, String.class, "mcid", false, "MCID");
        /**
         * The ordinal given here is 2, matching the position of COLL in the table and in readEntity.
         */
        public final static Property Coll = new Property(2, Long.class, "coll", false, "COLL");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
    };


    public HabitDataDao(DaoConfig config) {
        super(config);
    }
    
    public HabitDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column stands in for SQLite's rowid, so a row inserted with no
        // bound id gets the next row id automatically; CONTENT rejects NULL.
        db.execSQL("CREATE TABLE " + constraint + "HABIT(" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MCID\" TEXT," + // 1: mcId
                "\"COLL\" INTEGER," + // 2: coll
                "\"CONTENT\" TEXT NOT NULL);"); // 3: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HABIT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, HabitData entity) {
        // Clearing first makes any position skipped below NULL instead of the previous entity's
        // value, which matters because id and mcid are bound only when present.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mcId = entity.getMcid();
        if (mcId != null) {
            stmt.bindString(2, mcId);
        }
        Long coll = entity.getColl();
        // A null coll is stored as 0, so it comes back as 0 and not null; an entity inserted with
        // coll null reads back with coll 0.
        if (coll == null) {
            stmt.bindLong(3,0);
        }else {
            stmt.bindLong(3, coll);
        }
        // Android's bindString throws IllegalArgumentException on null, so an entity without
        // content cannot be bound at all, matching the NOT NULL column.
        stmt.bindString(4, entity.getContent());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public HabitData readEntity(Cursor cursor, int offset) {
        // Unlike id, coll is read without an isNull check, and mcid comes through getString, which
        // gives null for a NULL column.
        HabitData entity = new HabitData( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // mcId
                cursor.getLong(offset + 2), // coll
                cursor.getString(offset + 3) // content
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, HabitData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMcid(cursor.getString(offset + 1));
        entity.setColl(cursor.getLong(offset + 2));
        entity.setContent(cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(HabitData entity, long rowId) {
        // Gives a freshly inserted entity the row id SQLite assigned, so later update or delete
        // calls on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(HabitData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls on this DAO write existing rows.
        return true;
    }
    
}
