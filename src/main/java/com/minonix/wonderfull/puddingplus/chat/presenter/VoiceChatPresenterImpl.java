/*
 * Drives the voice-chat screen. Commands go to the current master through MasterInfoModel,
 * new-response topics come through VoiceChatModel, and saved TTS phrases live in a local
 * DAO-backed database. Network results come back on listeners that check getActivityView() for
 * null, since the view may be detached before a reply arrives. initDatabase must run before
 * queryLocalTTS or getTTSContentCount can return data. Topics are cached in shared preferences on
 * each non-empty fetch and read back by getLocalNewResponseData.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.NearHeartReqData;
import com.minonix.wonderfull.puddingplus.bean.SendTTSTextData;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseData;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodo;
import com.minonix.wonderfull.puddingplus.bean.tts.PlusSendTTSReq;
import com.minonix.wonderfull.puddingplus.chat.model.VoiceChatModel;
import com.minonix.wonderfull.puddingplus.chat.ui.view.VoiceChatActivityView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.video.dao.DaoMaster;
import com.minonix.wonderfull.puddingplus.video.dao.DaoSession;
import com.minonix.wonderfull.puddingplus.video.dao.TTSContentDao;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;

import java.util.List;

public class VoiceChatPresenterImpl extends BasePresenter<VoiceChatActivityView> implements VoiceChatPresenter {

    private VoiceChatModel chatModel;
    private MasterInfoModel masterInfoModel;
    /**
     * These database and DAO fields stay null until initDatabase succeeds.
     */
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private TTSContentDao ttsContentDao;

    public VoiceChatPresenterImpl(Context context) {
        chatModel = new VoiceChatModelImpl(context);
        masterInfoModel = new MasterInfoModelImpl(context);
    }

    /**
     * 初始化数据库
     */
    @Override
    public void initDatabase() {
        try {
            // Opens or creates "tts_db" with the application context; any failure is printed and
            // leaves the fields null.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.mApp, "tts_db", null);
            database = helper.getWritableDatabase();
            daoMaster = new DaoMaster(database);
            daoSession = daoMaster.newSession();
            ttsContentDao = daoSession.getTTSContentDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getTTSContentCount() {
        // Returns zero when the DAO is missing, so an empty table and an uninitialized database
        // look the same.
        return ttsContentDao != null ? ttsContentDao.count() : 0;
    }

    @Override
    public void sendTTSText(int type, String content) {
        // Null or empty content sends nothing and triggers no view callback.
        if (!TextUtils.isEmpty(content)) {
            SendTTSTextData data = new SendTTSTextData();
            data.setMainctl(AccountUtil.getCurrentMasterId());
            String path;
            if (type == 1) {
                path = "VoiceServer/aiActions";
                data.setTodo(content);
            } else {
                path = "VoiceServer/textToSpeech";
                data.setText(content);
            }
            masterInfoModel.sendMasterCmd(data, path, new CommonResponseCallback.Listener<Object>() {
                @Override
                public void onResponse(BaseResponse<Object> response) {
                    try {
                        if (getActivityView() != null) {
                            getActivityView().sendTTSTextSuccess();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new CommonResponseCallback.ErrorListener() {
                @Override
                public void onErrorResponse(Throwable throwable) {
                    if (getActivityView() != null) {
                        ApiException exception = ApiUtil.getApiException(throwable);
                        getActivityView().sendTTSTextError(exception);
                    }
                }
            });
        }
    }

    @Override
    public void openOrCloseTTSHeartBeat(boolean open) {
        NearHeartReqData data = new NearHeartReqData();
        data.setMainctl(AccountUtil.getCurrentMasterId());
        data.setUid(AccountUtil.getUserId());
        // true keeps the close-range heartbeat going and false asks to exit close-range TTS; both
        // results are ignored.
        String path = open ? "VoiceServer/closeRangeTTSHeartbeat" : "VoiceServer/exitCloseRangeTTS";
        masterInfoModel.sendMasterCmd(data, path, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> objectBaseResponse) {

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
            }
        });
    }

    @Override
    public List<TTSContent> queryLocalTTS() {
        // Stays null if the database was never opened: the call on a null database throws, the
        // exception is caught, and null is returned.
        List<TTSContent> dataList = null;
        try {
            String orderBy = TTSContentDao.Properties.Content.columnName + " COLLATE LOCALIZED ASC";
            Cursor cursor = database.query(ttsContentDao.getTablename(), ttsContentDao.getAllColumns(), null, null, null, null, orderBy);
            dataList = ttsContentDao.queryBuilder().list();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public List<TtsNewResponseTopic> getLocalNewResponseData() {
        String json = SharedPreferencesUtil.getTtsNewResponseJson();
        // Prefers the topics last saved by getNewResponseData and falls back to the bundled
        // json/tts.json asset when none are saved.
        String content = TextUtils.isEmpty(json) ? Util.getFromAssets(BaseApplication.mApp, "json/tts.json") : json;
        TtsNewResponseData data = JsonUtil.getObject(content, TtsNewResponseData.class);
        // Returns null when parsing yields no object.
        return data != null ? data.getTopic() : null;
    }

    @Override
    public void getNewResponseData() {
        final JuanReqData data = new JuanReqData();
        chatModel.getTtsNewResponse(data, new CommonResponseCallback.Listener<TtsNewResponseData>() {
            @Override
            public void onResponse(BaseResponse<TtsNewResponseData> response) {
                try {
                    // Missing or empty topic lists return early, so the cached JSON is never
                    // replaced by an empty set and the view hears nothing.
                    if (response == null || response.getData() == null) {
                        return;
                    }
                    TtsNewResponseData data = response.getData();
                    if (data == null || data.getTopic() == null || data.getTopic().isEmpty()) {
                        return;
                    }
                    // Caching before notifying means a later getLocalNewResponseData reads these
                    // topics even if the view is gone.
                    SharedPreferencesUtil.setTtsNewResponseJson(JsonUtil.toJsonString(data));
                    if (getActivityView() != null) {
                        getActivityView().getNewResponseDataSuccess(data.getTopic());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    ApiException exception = ApiUtil.getApiException(throwable);
                    getActivityView().getNewResponseDataError(exception);
                }
            }
        });
    }

    /**
     * 新版TTS：退出当前的场景
     */
    @Override
    public void exitTtsScene(boolean isNewVersion) {
        MasterDetail master = AccountUtil.getCurrentMaster();
        // Nothing is sent when no master is selected, isPuddingS() is true, or the master's id is
        // flagged by isNotTtsVersion.
        if (master == null || master.isPuddingS() || SharedPreferencesUtil.isNotTtsVersion(master.getId())) {
            return;
        }
        // && binds tighter than ||, so this reads as (a send time is recorded and it is over 20 s
        // old) or not the new version; either way the time is reset. Example with isNewVersion
        // true: sent 5 s ago gives 5000 ≤ 20000, so ExitActor goes out. Sent 25 s ago, it is
        // skipped. With time 0 the first clause is false, so ExitActor goes out.
        if (PuddingHandleView.TTS_PLUS_SEND_TIME != 0
                && System.currentTimeMillis() - PuddingHandleView.TTS_PLUS_SEND_TIME > 20 * 1000
                || !isNewVersion) {
            PuddingHandleView.TTS_PLUS_SEND_TIME = 0;
        } else {
            PuddingHandleView.TTS_PLUS_SEND_TIME = 0;
            PlusSendTTSReq tts = new PlusSendTTSReq();
            tts.setTodo(new ExpressionTodo("ExitActor", null));
            // With null listeners, the result of the exit command is not observed.
            masterInfoModel.plusSendTTS(tts, null, null);
        }
    }

}
