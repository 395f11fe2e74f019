/*
 * Drives the text-to-speech screen. It sends text, action and heartbeat commands to the current
 * master through MasterInfoModel, fetches suggested topic data through NearTTSModel, and keeps a
 * local DAO-backed store of saved phrases. initDatabase must succeed before the count and query
 * methods are useful; until then the count is zero and the query returns null. Topic data flows
 * from the server into SharedPreferences and on to the view, with a bundled asset as the fallback
 * when nothing is cached. Each callback that reaches the view first checks getActivityView,
 * because the view can be gone before the reply arrives.
 */
package com.minonix.wonderfull.puddingplus.neartts.presenter;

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
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.neartts.model.NearTTSModel;
import com.minonix.wonderfull.puddingplus.neartts.model.NearTTSModelImpl;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.NearTTSActivityView;
import com.minonix.wonderfull.puddingplus.video.dao.DaoMaster;
import com.minonix.wonderfull.puddingplus.video.dao.DaoSession;
import com.minonix.wonderfull.puddingplus.video.dao.TTSContentDao;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;

import java.util.List;

public class NearTTSPresenterImpl extends BasePresenter<NearTTSActivityView> implements NearTTSPresenter {
    private NearTTSModel nearTTSModel;
    /**
     * Carries the text, action and heartbeat commands in sendTTSText and openOrCloseTTSHeartBeat,
     * and the exit request in exitTtsScene.
     */
    private MasterInfoModel masterInfoModel;

    //数据库相关
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Set only by initDatabase; it stays null if that was never called or if opening failed, and
     * getTTSContentCount relies on that null.
     */
    private TTSContentDao ttsContentDao;

    /**
     * The context goes to both models; the database is not opened here, so the screen must call
     * initDatabase separately.
     */
    public NearTTSPresenterImpl(Context context) {
        nearTTSModel = new NearTTSModelImpl(context);
        masterInfoModel = new MasterInfoModelImpl(context);
    }

    @Override
    public void initDatabase() {
        try {
            // Uses the application context rather than the constructor's, with the database file
            // name tts_db; a failure anywhere in this chain leaves the later fields null and is
            // only logged.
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
        // Returns 0 rather than throwing when the DAO was never set up.
        return ttsContentDao != null ? ttsContentDao.count() : 0;
    }

    @Override
    public void sendTTSText(int type, String text) {
        // Empty or null text returns without a request and without any view callback.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SendTTSTextData requestData = new SendTTSTextData();
        requestData.setMainctl(AccountUtil.getCurrentMasterId());
        String url;
        // Type 1 sends text as an action to perform; any other type has it spoken as text.
        if (type == 1) {
            url = "VoiceServer/aiActions";
            requestData.setTodo(text);
        } else {
            url = "VoiceServer/textToSpeech";
            requestData.setText(text);
        }

        // The relative URL picked above selects the server operation, and the master id set on the
        // request targets the current master.
        masterInfoModel.sendMasterCmd(requestData,url, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> baseResponse) {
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
                // The throwable is converted to an ApiException before the view shows it.
                if (getActivityView() != null) {
                    ApiException e = ApiUtil.getApiException(throwable);
                    getActivityView().sendTTSTextError(e);
                }
            }
        });
    }

    @Override
    public void openOrCloseTTSHeartBeat(boolean isOpen) {
        NearHeartReqData requestData = new NearHeartReqData();
        requestData.setMainctl(AccountUtil.getCurrentMasterId());
        requestData.setUid(AccountUtil.getUserId());

        String url;
        // true sends the heartbeat request and false sends the exit request; both replies and
        // failures are ignored by the empty listeners.
        if (isOpen) {
            url = "VoiceServer/closeRangeTTSHeartbeat";
        } else {
            url = "VoiceServer/exitCloseRangeTTS";
        }
        masterInfoModel.sendMasterCmd(requestData, url, new CommonResponseCallback.Listener<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> baseResponse) {

                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable throwable) {
                    }
                }
        );
    }

    @Override
    public List<TTSContent> queryLocalTTS() {
        List<TTSContent> localTTS = null;
        // When initDatabase has not succeeded, database and ttsContentDao are null, so this throws
        // inside the try and the method returns null.
        try {
            String orderBy=TTSContentDao.Properties.Content.columnName+" COLLATE LOCALIZED ASC";
            Cursor cursor = database.query(ttsContentDao.getTablename(),ttsContentDao.getAllColumns(), null, null, null, null, orderBy);
            localTTS = ttsContentDao.queryBuilder().list();
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return localTTS;
    }

    @Override
    public List<TtsNewResponseTopic> getLocalNewResponseData() {
        //check local cache
        String newResponseJson = SharedPreferencesUtil.getTtsNewResponseJson();
        // A copy saved by an earlier successful fetch wins; the bundled asset json/tts.json is
        // used only when nothing has been saved yet.
        if (TextUtils.isEmpty(newResponseJson)) {
            //read in assets
            newResponseJson = Util.getFromAssets(BaseApplication.mApp, "json/tts.json");
        }
        // Returns null when parsing yields no object, so callers must handle a null list.
        TtsNewResponseData responseData = JsonUtil.getObject(newResponseJson, TtsNewResponseData.class);
        return responseData != null ? responseData.getTopic() : null;
    }

    @Override
    public void getNewResponseData() {
        // No fields are set on this request.
        JuanReqData reqData = new JuanReqData();
        nearTTSModel.getTtsNewResponse(reqData, new CommonResponseCallback.Listener<TtsNewResponseData>() {
            @Override
            public void onResponse(BaseResponse<TtsNewResponseData> baseResponse) {
                if (baseResponse == null || baseResponse.getData() == null) {
                    return;
                }
                TtsNewResponseData responseData = null;
                try {
                    responseData = baseResponse.getData();
                    // Missing or empty topics are dropped before caching, so such a reply never
                    // overwrites the last saved list in SharedPreferences and the view gets no
                    // success call.
                    if (null == responseData || responseData.getTopic() == null || responseData.getTopic().isEmpty()) {
                        return;
                    }
                    //save to sharepreference
                    SharedPreferencesUtil.setTtsNewResponseJson(JsonUtil.toJsonString(responseData));
                    if (getActivityView() != null) {
                        getActivityView().getNewResponseDataSuccess(responseData.getTopic());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                if (getActivityView() != null) {
                    ApiException e = ApiUtil.getApiException(throwable);
                    getActivityView().getNewResponseDataError(e);
                }
            }
        });
    }

    @Override
    public void exitTtsScene(boolean isSend) {
        MasterDetail curMaster = AccountUtil.getCurrentMaster();
        // Nothing is sent without a current master, for a master that isPuddingS, or for one
        // flagged by isNotTtsVersion.
        if (curMaster == null || curMaster.isPuddingS() || SharedPreferencesUtil.isNotTtsVersion(curMaster.getId())) {
            return;
        }
        // TTS_PLUS_SEND_TIME is a static field of PuddingHandleView, reset to 0 on every path past
        // the master checks. Example: a send recorded 5000 ms ago with isSend true passes and the
        // exit is sent; one 25000 ms ago exceeds 20000 and returns; 0 means no recorded send and,
        // with isSend true, still sends the exit; isSend false always returns.
        if ((PuddingHandleView.TTS_PLUS_SEND_TIME != 0 && System.currentTimeMillis() - PuddingHandleView.TTS_PLUS_SEND_TIME > 20000)
                || !isSend) {
            PuddingHandleView.TTS_PLUS_SEND_TIME = 0;
            return;
        }
        PuddingHandleView.TTS_PLUS_SEND_TIME = 0;
        PlusSendTTSReq req = new PlusSendTTSReq();
        ExpressionTodo todo = new ExpressionTodo("ExitActor", null);
        req.setTodo(todo);
        masterInfoModel.plusSendTTS(req, null, null);
    }
}
