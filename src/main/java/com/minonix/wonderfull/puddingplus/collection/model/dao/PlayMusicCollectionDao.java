/*
 * Maps PlayMusicCollection entities to the PLAY_MUSIC_COLLECTION table for the greenDAO
 * AbstractDao base class, which calls these methods during insert, update, load and refresh.
 * createTable and dropTable manage the table. bindValues writes an entity into a prepared
 * statement, and the two readEntity methods and readKey read it back from a cursor. The column
 * order must agree in four places: the Properties ordinals, the columns in createTable, the bind
 * positions and the cursor offsets. Statement positions are one higher than the ordinal, because
 * SQLite binds from 1 while cursor columns start at 0.
 */
package com.minonix.wonderfull.puddingplus.collection.model.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PLAY_MUSIC_COLLECTION".
 *
 */
public class PlayMusicCollectionDao extends AbstractDao<PlayMusicCollection, Long> {

    /**
     * This name has to stay equal to the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "PLAY_MUSIC_COLLECTION";

    /**
     * Properties of entity PlayMusicCollection.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow the column order of createTable and the cursor offsets in readEntity.
         */
        public final static Property PlayId = new Property(0, Long.class, "playId", true, "_id");
        /**
         * The property named id is a plain integer column; only PlayId, with true in its fourth
         * argument, is the primary key, stored in _id.
         */
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Pid = new Property(2, Integer.class, "pid", false, "PID");
        public final static Property Act = new Property(3, String.class, "act", false, "ACT");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Thumb = new Property(6, String.class, "thumb", false, "THUMB");
        public final static Property Url = new Property(7, String.class, "url", false, "URL");
        public final static Property PlayType = new Property(8, String.class, "playType", false, "PLAY_TYPE");
        public final static Property CategoryName = new Property(9, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property Userid = new Property(10, String.class, "userid", false, "USERID");
        public final static Property Masterid = new Property(11, String.class, "masterid", false, "MASTERID");
        /**
         * Length and the key are the only Long properties, and both are read with getLong in
         * readEntity.
         */
        public final static Property Length = new Property(12, Long.class, "length", false, "LENGTH");
        /**
         * AVAILABLE, VERSION and FAVORITEID came with schema 2 and RESDB with schema 3; see
         * CollectionPlayMusicSQLIiteHelper.onUpgrade.
         */
        public final static Property Available = new Property(13, Integer.class, "available", false, "AVAILABLE");
        public final static Property Version = new Property(14, Integer.class, "version", false, "VERSION");
        public final static Property Favoriteid = new Property(15, Integer.class, "favoriteid", false, "FAVORITEID");
        public final static Property Resdb = new Property(16, String.class, "resdb", false, "RESDB");
    };

    /**
     * The field is left null when the one-argument constructor is used, and attachEntity then
     * gives entities a null session.
     */
    private DaoSession daoSession;


    public PlayMusicCollectionDao(DaoConfig config) {
        super(config);
    }
    
    public PlayMusicCollectionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The session kept here is handed to each entity in attachEntity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement starts CREATE TABLE IF NOT EXISTS
        // "PLAY_MUSIC_COLLECTION", so running it on an existing table does nothing instead of
        // throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it an alias of SQLite's rowid, so a row
        // inserted without a key gets the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_MUSIC_COLLECTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: playId
                "\"ID\" INTEGER," + // 1: id
                "\"PID\" INTEGER," + // 2: pid
                "\"ACT\" TEXT," + // 3: act
                "\"TITLE\" TEXT," + // 4: title
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"THUMB\" TEXT," + // 6: thumb
                "\"URL\" TEXT," + // 7: url
                "\"PLAY_TYPE\" TEXT," + // 8: playType
                "\"CATEGORY_NAME\" TEXT," + // 9: categoryName
                "\"USERID\" TEXT," + // 10: userid
                "\"MASTERID\" TEXT," + // 11: masterid
                "\"LENGTH\" INTEGER," + // 12: length
                "\"AVAILABLE\" INTEGER," + // 13: available
                "\"VERSION\" INTEGER," + // 14: version
                "\"FAVORITEID\" INTEGER," + // 15: favoriteid
                "\"RESDB\" TEXT);"); // 16: resdb
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_MUSIC_COLLECTION\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PlayMusicCollection entity) {
        // Null fields are left unbound after clearBindings, so they are stored as NULL.
        stmt.clearBindings();
 
        // A null playId leaves position 1 unbound, so SQLite picks the key, which
        // updateKeyAfterInsert then copies back.
        Long playId = entity.getPlayId();
        if (playId != null) {
            stmt.bindLong(1, playId);
        }
 
        Integer id = entity.getId();
        if (id != null) {
            // Integer fields are widened to long for bindLong and kept as INTEGER by SQLite.
            stmt.bindLong(2, id);
        }
 
        Integer pid = entity.getPid();
        if (pid != null) {
            stmt.bindLong(3, pid);
        }
 
        String act = entity.getAct();
        if (act != null) {
            stmt.bindString(4, act);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String thumb = entity.getThumb();
        if (thumb != null) {
            stmt.bindString(7, thumb);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(8, url);
        }
 
        String playType = entity.getPlayType();
        if (playType != null) {
            stmt.bindString(9, playType);
        }
 
        // The entity's getter is spelled getCatetoryName, and it feeds the CATEGORY_NAME column at
        // position 10.
        String categoryName = entity.getCatetoryName();
        if (categoryName != null) {
            stmt.bindString(10, categoryName);
        }
 
        String userid = entity.getUserid();
        if (userid != null) {
            stmt.bindString(11, userid);
        }
 
        String masterid = entity.getMasterid();
        if (masterid != null) {
            stmt.bindString(12, masterid);
        }
 
        Long length = entity.getLength();
        if (length != null) {
            stmt.bindLong(13, length);
        }
 
        Integer available = entity.getAvailable();
        if (available != null) {
            // available, version and favoriteid are bound like the other integers, at positions 14
            // to 16.
            stmt.bindLong(14, available);
        }
 
        Integer version = entity.getVersion();
        if (version != null) {
            stmt.bindLong(15, version);
        }
 
        Integer favoriteid = entity.getFavoriteid();
        if (favoriteid != null) {
            stmt.bindLong(16, favoriteid);
        }
 
        String resdb = entity.getResdb();
        if (resdb != null) {
            // Position 17 is ordinal 16 plus one, the last column in createTable.
            stmt.bindString(17, resdb);
        }
    }

    /**
     * Links a loaded or inserted entity to this session, so its delete, update and refresh work.
     */
    @Override
    protected void attachEntity(PlayMusicCollection entity) {
        // The base class step runs first, and then the session is stored on the entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read, and a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PlayMusicCollection readEntity(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. It is zero for a plain
        // query and larger when these columns follow others, so each column is read at offset plus
        // its ordinal.
        PlayMusicCollection entity = new PlayMusicCollection( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // playId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // pid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // act
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumb
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // playType
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // categoryName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // userid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // masterid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // length
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // available
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // version
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // favoriteid
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // resdb
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PlayMusicCollection entity, int offset) {
        // Overwrites every field of an existing instance in place, including playId. Like the
        // constructor form, it turns each NULL column into null rather than a number or string.
        entity.setPlayId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAct(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPlayType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCatetoryName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUserid(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMasterid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLength(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAvailable(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setVersion(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setFavoriteid(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setResdb(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PlayMusicCollection entity, long rowId) {
        // rowId comes from the insert, and because _id aliases rowid it is the key the row now
        // has. Storing it on the entity lets a later update or delete find the row.
        entity.setPlayId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PlayMusicCollection entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getPlayId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets update calls go through for this entity type.
        return true;
    }
    
}
