/*
 * Builds one DAO per table from the configs that DaoMaster registered. Each DAO gets a cloned
 * config carrying its own identity scope, so sessions made from one master do not share cached
 * entities. The constructor clones, sets the scope, builds the DAO and registers it under its
 * entity class. clear empties both caches.
 */
package com.minonix.wonderfull.puddingplus.video.dao;

import android.database.sqlite.SQLiteDatabase;

import com.minonix.wonderfull.puddingplus.bean.HabitData;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig ttsContentConfig;
    private final DaoConfig habitDataConfig;

    private final TTSContentDao ttsContentDao;
    private final HabitDataDao habitDataDao;


    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);


        // The clone keeps the identity scope set on the next line out of the master's shared map;
        // get returns null for a DAO class DaoMaster did not register, and the clone call would
        // then throw.
        ttsContentConfig = daoConfigMap.get(TTSContentDao.class).clone();
        ttsContentConfig.initIdentityScope(type);

        ttsContentDao = new TTSContentDao(ttsContentConfig, this);

        registerDao(TTSContent.class, ttsContentDao);


        habitDataConfig = daoConfigMap.get(HabitDataDao.class).clone();
        habitDataConfig.initIdentityScope(type);

        habitDataDao = new HabitDataDao(habitDataConfig, this);

        registerDao(HabitData.class, habitDataDao);


    }
    
    /**
     * Only cached entity objects are dropped; rows in the database are untouched, and later loads
     * read them again from SQLite.
     */
    public void clear() {
        ttsContentConfig.getIdentityScope().clear();

        habitDataConfig.getIdentityScope().clear();

    }


    public TTSContentDao getTTSContentDao() {
        return ttsContentDao;
    }


    public HabitDataDao getHabitDao() {
        return habitDataDao;
    }

}
