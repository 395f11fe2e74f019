/*
 * Keeps two separate greenDAO stacks, one over the database file "habit_db" for HabitData and one
 * over "tts_db" for TTSContent, and forwards each network call to ApiHelper with the held context.
 * Each init method builds a DevOpenHelper on the application object, opens a writable database,
 * and creates a DaoMaster and a session. It then caches the DAO in a field. The query, delete and
 * update methods read those fields without a null check, so the matching init must have succeeded
 * first. Both files get the full schema, so each holds both tables even though each stack uses
 * only one.
 */
package com.minonix.wonderfull.puddingplus.video.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.applogcat.MLog;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.bean.GetChatResponseReq;
import com.minonix.wonderfull.puddingplus.bean.HabitData;
import com.minonix.wonderfull.puddingplus.bean.HabitListData;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqMasterCmdData;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;
import com.minonix.wonderfull.puddingplus.video.dao.DaoMaster;
import com.minonix.wonderfull.puddingplus.video.dao.DaoSession;
import com.minonix.wonderfull.puddingplus.video.dao.HabitDataDao;
import com.minonix.wonderfull.puddingplus.video.dao.TTSContentDao;

import java.util.List;

public class VideoModelImpl extends AbstractServiceImpl implements VideoModel {

    public final static String TAG = VideoModelImpl.class.getSimpleName();



    /**
     * These four stay null until initTTSHistoryDatabase succeeds; the habit fields below follow
     * initHabitDatabase in the same way.
     */
    private DaoMaster ttsDaoMaster;
    private DaoSession ttsDaoSession;
    private SQLiteDatabase ttsDatabase;
    private TTSContentDao ttsContentDao;

    private DaoMaster habitDaoMaster;
    private DaoSession habitDaoSession;
    private SQLiteDatabase habitDatabase;
    private HabitDataDao habitDataDao;

    public VideoModelImpl(Context context) {
        super(context);
    }

    @Override
    public void initHabitDatabase() {
        try {
            // DevOpenHelper means a schema version change drops and rebuilds the tables, deleting
            // stored habits; the helper is built on the application object, not on the context
            // field.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(PuddingPlusApplication.mApp, "habit_db", null);
            habitDatabase = helper.getWritableDatabase();
            habitDaoMaster = new DaoMaster(habitDatabase);
            habitDaoSession = habitDaoMaster.newSession();
            habitDataDao = habitDaoSession.getHabitDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteHabitAllFromDb() {
        // Removes every HABIT row in one call.
        habitDataDao.deleteAll();
    }

    @Override
    public List<HabitData> queryHabitFromDb(int currentPage, int pageSize) {
        String DB_SORT = HabitDataDao.Properties.Id.columnName + " COLLATE LOCALIZED DESC";
        Cursor cursor = habitDatabase.query(habitDataDao.getTablename(), habitDataDao.getAllColumns(), null, null, null,
                null, null);
        // This walk over all rows only logs each _id and has no effect on the list that is
        // returned.
        while (cursor.moveToNext()) {
            Log.i("Test", "###############" + cursor.getString(cursor.getColumnIndex(HabitDataDao.Properties.Id.columnName)));
        }
        // Paging comes from offset and limit alone, without an ORDER BY, so rows come in whatever
        // order SQLite returns; currentPage 1 with pageSize 20 skips 20 rows and returns up to 20.
        List<HabitData> dateList = habitDataDao.queryBuilder()
                .offset(currentPage * pageSize).limit(pageSize).list();
        // The log cursor is closed only after the list is built; the query builder's list is
        // already fully loaded and does not depend on it.
        cursor.close();
        return dateList;
    }

    @Override
    public void insertHabitData(List<HabitData> datas) {
        try {
            if (datas != null && !datas.isEmpty()) {
                // The habit stack is opened on demand here, so an insert works even before
                // initHabitDatabase; if that open fails, the next line throws and the catch below
                // prints it.
                if (habitDataDao == null) {
                    this.initHabitDatabase();
                }
               // All entities go in one transaction, and those without an id receive their new row
               // ids; if any insert throws, the exception reaches the catch and is only printed.
               this.habitDataDao.insertInTx(datas);
            }  else {
                MLog.logd(TAG, "insert data failed ,data list is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteHabitData(HabitData data) {
        habitDataDao.delete(data);
    }

    @Override
    public void updateHabitData(HabitData data) {
        // A null entity is ignored, while deleteHabitData above passes null straight to the DAO.
        if (data != null) {
            habitDataDao.update(data);
        }
    }


    @Override
    public void initTTSHistoryDatabase() {
        try {
            // Separate file from habit_db, built by the same DevOpenHelper, so a schema version
            // change also empties the TTS history.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(PuddingPlusApplication.mApp, "tts_db", null);
            ttsDatabase = helper.getWritableDatabase();
            ttsDaoMaster = new DaoMaster(ttsDatabase);
            ttsDaoSession = ttsDaoMaster.newSession();
            ttsContentDao = ttsDaoSession.getTTSContentDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteTTSHistory(TTSContent content) {
        // Goes through the DAO by key, unlike the TTS DAO's deleteByContent, which removes rows by
        // text.
        ttsContentDao.delete(content);
    }

    @Override
    public List<TTSContent> queryTTSHistory() {
        String DB_SORT = TTSContentDao.Properties.Content.columnName + " COLLATE LOCALIZED DESC";
        // The cursor opened with DB_SORT is not read; the returned list comes from
        // the query builder, which has no sort order.
        Cursor cursor = ttsDatabase.query(ttsContentDao.getTablename(), ttsContentDao.getAllColumns(), null, null, null,
                null, DB_SORT);
        // The list is fully loaded from the TTSCONTENT table before the cursor above is closed.
        List<TTSContent> dateList = ttsContentDao.queryBuilder().list();
        cursor.close();
        return dateList;
    }


    @Override
    public void sendMasterCmd(JuanReqMasterCmdData req,String cmd ,CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // Each network method adds only the held context and passes its arguments straight to
        // ApiHelper.
        ApiHelper.getInstance().sendMasterCmd(context, req,cmd,listener, errorListener);
    }

    @Override
    public void sendChangeVoice(String roleId, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The value named voiceId in the interface arrives here as roleId and is passed to
        // ApiHelper unchanged.
        ApiHelper.getInstance().sendChangeVoice(context, roleId, listener, errorListener);
    }

    @Override
    public void loadHabitList(JuanReqData req, CommonResponseCallback.Listener<HabitListData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().loadHabitList(context,req, listener, errorListener);
    }

    @Override
    public void loadChatResponse(GetChatResponseReq req, CommonResponseCallback.Listener<List<ChatResponseData>> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().loadChatResponse(context, req, listener, errorListener);
    }

    @Override
    public void getVideoResourceData(JuanReqData req, CommonResponseCallback.Listener<HomeCatModluesData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getVideoResourceData(context, req, listener, errorListener);
    }

}
