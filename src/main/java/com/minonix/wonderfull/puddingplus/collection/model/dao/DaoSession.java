/*
 * Gives each session its own PlayMusicCollectionDao. It copies the shared DAO configuration and
 * attaches an identity cache of the requested kind. It then registers the DAO for the entity
 * class, so entities bound to this session can reach it.
 */
package com.minonix.wonderfull.puddingplus.collection.model.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig daoConfig;
    private final PlayMusicCollectionDao playMusicCollectionDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so this session's identity scope is not shared with other sessions built from the
        // same map.
        daoConfig = daoConfigMap.get(PlayMusicCollectionDao.class).clone();
        daoConfig.initIdentityScope(type);

        playMusicCollectionDao = new PlayMusicCollectionDao(daoConfig, this);

        registerDao(PlayMusicCollection.class, playMusicCollectionDao);
    }

    public void clear() {
        // Only cached entity instances are dropped; rows in the database are untouched.
        daoConfig.getIdentityScope().clear();
    }

    public PlayMusicCollectionDao getPlayMusicCollectionDao() {
        return playMusicCollectionDao;
    }

}
