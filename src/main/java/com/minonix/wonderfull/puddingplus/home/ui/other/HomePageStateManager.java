/*
 * Keeps one process-wide home page status, derived from the master device's state, and turns it
 * into a status icon through a single listener. changeState picks a state object by priority
 * (offline, new message, lock, playing, paused) and calls its onEnterState, which updates play
 * caches and sends a StateResult to the listener. refreshMasterStatus fetches fresh status and
 * feeds it into changeState, and onPushIncoming triggers that refresh. onClick on the current
 * state opens the screen that fits it, reading the stored status. init must set a listener before
 * any update can reach the UI.
 */
package com.minonix.wonderfull.puddingplus.home.ui.other;

import android.app.Activity;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.home.entity.PlayInfoContent;
import com.minonix.pudding.home.entity.PlayInfoData;
import com.minonix.pudding.home.entity.PlayInfoExtras;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.MasterStatusData;
import com.minonix.wonderfull.puddingplus.bean.StateListData;
import com.minonix.wonderfull.puddingplus.bean.StateResult;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.BitmapUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.morningnight.ui.activity.MorningCallActivity;
import com.minonix.wonderfull.puddingplus.morningnight.ui.activity.NightCallActivity;
import com.minonix.wonderfull.puddingplus.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.NearTTSActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.activity.PlayPageActivity;
import com.minonix.wonderfull.puddingplus.playlist.ui.other.PlayUtil;
import com.minonix.wonderfull.puddingplus.soundbind.ui.activity.ConfigWifiFirstActivity;

/**
 * 首页状态变更，新消息，播放中，暂停，离线
 */

public class HomePageStateManager {

    public static final String TAG = HomePageStateManager.class.getSimpleName();

    /**
     * Set only after instance is assigned. The volatile write and read make the instance visible
     * to any thread that sees the flag, so the fast path needs no lock.
     */
    private static volatile boolean initialized = false;
    /**
     * Empty array used only as the monitor while the instance is created.
     */
    private static final byte[] lock = new byte[0];

    private static HomePageStateManager instance = null;

    /**
     * Null until the first state change, and again after a change that matches no state. It is
     * kept across calls so that a repeat of the same state reuses the object.
     */
    private HomePageState currentState;

    /**
     * The only receiver of updates. While it is null the states send nothing, and the playing and
     * paused states also skip their cache writes.
     */
    private OnStateUpdateListener listener;

    /**
     * Last status passed to changeState. It is stored after the state is entered, so during
     * onEnterState it still holds the previous status.
     */
    private StateListData stateListData;

    public interface OnStateUpdateListener {
        void onStateUpdate(StateResult result);
    }


    /**
     * Double-checked creation: the first check avoids locking once the instance exists. The second
     * check, inside the lock, stops two threads that both saw false from each creating an
     * instance.
     */
    public static HomePageStateManager getInstance() {
        if (initialized) {
            return instance;
        }
        synchronized (lock) {
            if (initialized) {
                return instance;
            }
            instance = new HomePageStateManager();
            initialized = true;
            return instance;
        }
    }


    public void init(OnStateUpdateListener listener) {
        this.listener = listener;
    }

    public HomePageState getCurrentHomePageState() {
        return currentState;
    }

    public void clearOnStateUpdateListener() {
        if (null != this.listener) {
            this.listener = null;
        }
    }

    public StateListData getCurrentStateListData(){
        return this.stateListData;
    }


    /**
     * Walks from the play info to its extras to the content, returning null if the play info or
     * its extras are missing.
     */
    private PlayInfoContent extractContent(PlayInfoData playInfoData) {
        if (null != playInfoData && playInfoData.getExtras() != null) {
            PlayInfoExtras extras = playInfoData.getExtras();
            return extras.getContent();
        }
        return null;
    }

    /**
     * Returns quietly when any link from the stored status down to the content is null. Otherwise
     * it copies the content into a HomePageCenterData and opens a screen chosen by the content's
     * flags, checked in order: morning call, night call, interactive story, and otherwise the
     * normal play page.
     */
    private void openCurrentContent(Activity activity) {
        if (null == stateListData) {
            return;
        }
        PlayInfoData playInfoData = stateListData.getPlayinfo();
        if (null == playInfoData) {
            return;
        }
        PlayInfoExtras extras = playInfoData.getExtras();
        if (null == extras) {
            return;
        }
        PlayInfoContent content = extras.getContent();
        if (null == content) {
            return;
        }


        HomePageCenterData data = new HomePageCenterData();
        data.setId(content.getId());
        data.setPid(content.getCatid());
        data.setTitle(content.getTitle());
        data.setUrl(content.getUrl());
        data.setPlayType(playInfoData.getType());
        data.setLength(content.getLength());
        data.setSrc(content.getSrc());
        // The favorite id is copied only for favorited content; otherwise HomePageCenterData keeps
        // its own default.
        if (content.isFarorite()) {
            data.setFavoriteId(content.getFavoriteId());
        }
        data.setCateImageUrl(content.getCateImageUrl());
        String cname = content.getCname();


        if (content.isChildrenMorning()) {
            MorningCallActivity.launch(activity, content.getId());
        } else if (content.isChildrenNight()) {
            NightCallActivity.launch(activity, content.getId());
        } else if (content.isInterStory()) {
            PlayPageActivity.startPlayPageActivityInterStoroy(activity, data, cname, false, false, true);
        } else {
            PlayPageActivity.startPlayPageActivity(activity, data, cname, false, false, true);
        }
    }

    /**
     * Asks the model for the current master's status asynchronously. Only a response that carries
     * data reaches changeState, so an empty reply leaves the current state unchanged.
     */
    public void refreshMasterStatus(){
        String master = AccountUtil.getCurrentMasterId();
        JuanReqData reqData = new JuanReqData();
        reqData.setMainctl(master);
        MasterInfoModelImpl infoModel = new MasterInfoModelImpl(BaseApplication.mApp);
        infoModel.getMasterStatus(reqData, new CommonResponseCallback.Listener<MasterStatusData>() {
            @Override
            public void onResponse(BaseResponse<MasterStatusData> response) {
                if (null != response && null != response.getData()) {
                    MasterStatusData statusData = response.getData();
                    // Copies online, play info, message info and lock status into a new
                    // StateListData.
                    StateListData data = new StateListData();
                    data.setOnline(statusData.isOnline());
                    data.setPlayinfo(statusData.getPlayinfo());
                    data.setMsginfo(statusData.getMsginfo());
                    data.setLock_status(statusData.getLock_status());
                    changeState(data);
                }
            }
        },null);
    }

    /**
     * A null status clears the stored data and sends null to the listener, but leaves currentState
     * as it was. Otherwise the first matching branch wins. For example, an online status with new
     * messages, lock_status 1 and playing enters NewMsgState. An online status with lock_status 0
     * that is paused but not playing enters PausetState.
     */
    public void changeState(StateListData stateList) {
        if(null == stateList){
            this.stateListData = null;
            if (listener != null) {
                listener.onStateUpdate(null);
            }
            return;
        }
        // Any non-playing status clears the playing cache first, including offline and new-message
        // statuses.
        if (!stateList.isPlaying()) {
            PlayUtil.setPlayingCache("");
        }
        if (!stateList.isOnline()) {
            // Unlike the other branches, offline calls onEnterState only when arriving from
            // another state, so repeated offline updates send no new icon.
            if (!(currentState instanceof OfflineState)) {
                currentState = new OfflineState();
                currentState.onEnterState(stateList);
            }
        } else if (stateList.isNewMsg()) {
            // Same-class states are reused, but onEnterState still runs on every update so that
            // each update reaches the listener again.
            if (!(currentState instanceof NewMsgState)) {
                currentState = new NewMsgState();
            }
            currentState.onEnterState(stateList);
        }
        //加锁状态
        else if (stateList.getLock_status() == 1) {
            if (!(currentState instanceof LockState)) {
                currentState = new LockState();
            }
            currentState.onEnterState(stateList);
        } else if (stateList.isPlaying()) {
            if (!(currentState instanceof PlayingState)) {
                currentState = new PlayingState();
            }
            currentState.onEnterState(stateList);
        } else if (stateList.isPause()) {
            if (!(currentState instanceof PausetState)) {
                currentState = new PausetState();
            }
            currentState.onEnterState(stateList);
        } else {
            // No branch matched, so the current state is dropped and the listener is sent null.
            currentState = null;
            if (listener != null) {
                listener.onStateUpdate(null);
            }
        }
        this.stateListData = stateList;

    }


    /**
     * Base for the status states. As inner classes, the states read the manager's listener and
     * stored data directly.
     */
    public abstract class HomePageState {

        abstract void onEnterState(StateListData stateList);

        /**
         * Shared by all states: clears the playing cache and fetches status again, so the state is
         * recomputed when the reply arrives.
         */
        public void onPushIncoming() {
            PlayUtil.setPlayingCache("");
            refreshMasterStatus();
        }

        public abstract void onClick(Activity activity);

    }


    /**
     * Paused state: records the play type and a stopped id for the content, or "0" when there is
     * no content. It then sends the playing icon without setting isRotate.
     */
    class PausetState extends HomePageState {
        private PausetState() {
            super();
        }

        @Override
        public void onEnterState(StateListData stateList) {
            if (null != stateList && null != listener) {
                PlayInfoData playInfoData = stateList.getPlayinfo();
                PlayInfoContent content = extractContent(playInfoData);
                PlayUtil.setMasterPlay(playInfoData.getType());
                if(null!=content) {
                    PlayUtil.setStopedCache(PlayUtil.getStopedOnlyId(content.getCatid(), content.getId()));
                }else{
                    PlayUtil.setStopedCache("0");
                }

                StateResult result = new StateResult();
                result.bitmap = BitmapUtil.decodeResource(R.drawable.icon_status_playing);
                listener.onStateUpdate(result);
            }
        }

        @Override
        public void onClick(Activity activity) {
            openCurrentContent(activity);
        }


    }

    /**
     * Lock state: shows the lock icon and opens the NearTTS screen on click. It does not touch the
     * play caches.
     */
    class LockState extends HomePageState {
        private LockState() {
            super();
        }

        @Override
        void onEnterState(StateListData stateList) {
            if (null != listener) {
                StateResult result = new StateResult();
                result.bitmap = BitmapUtil.decodeResource(R.drawable.icon_status_lock);
                listener.onStateUpdate(result);
            }
        }

        @Override
        public void onClick(Activity activity) {
            NearTTSActivity.launch(activity);
        }
    }


    /**
     * Playing state: caches the play type, a playing id and the content title. When content is
     * missing it falls back to "0" and the unknown-resource string. It then sends the playing icon
     * with isRotate set.
     */
    class PlayingState extends HomePageState {
        private PlayingState() {
            super();
        }

        @Override
        public void onEnterState(StateListData stateList) {
            if (null != stateList && null != listener) {
                PlayInfoData playInfoData = stateList.getPlayinfo();
                PlayInfoContent content = extractContent(playInfoData);
                PlayUtil.setMasterPlay(playInfoData.getType());
                if (null != content) {
                    PlayUtil.setPlayingCache(PlayUtil.getPlayingOnlyId(content.getCatid(), content.getId()));
                    PlayUtil.setPlayingContentCache(content.getTitle());
                } else {
                    PlayUtil.setPlayingCache("0");
                    PlayUtil.setPlayingContentCache(BaseApplication.mApp.getString(R.string.unknow_resource));
                }
                StateResult result = new StateResult();
                result.bitmap = BitmapUtil.decodeResource(R.drawable.icon_status_playing);
                result.isRotate = true;
                listener.onStateUpdate(result);
            }
        }

        @Override
        public void onClick(Activity activity) {
            openCurrentContent(activity);
        }
    }


    /**
     * New-message state: sends a StateResult with no fields set here. On click it opens the
     * message center and saves the largest message id for the current master.
     */
    class NewMsgState extends HomePageState {
        private NewMsgState() {
            super();
        }

        @Override
        public void onEnterState(StateListData stateList) {
            if (null != listener) {
                StateResult result = new StateResult();
                listener.onStateUpdate(result);
            }
        }

        @Override
        public void onClick(Activity activity) {
            MsgCenterActivity.launch(activity);
            // Reads the stored status rather than the one seen on entry, and skips saving when the
            // stored status or its message info is null.
            if (null != stateListData && null != stateListData.getMsginfo()) {
                //已打开消息中心，保存最大的消息ID
                String id = AccountUtil.getCurrentMasterId();
                SharedPreferencesUtil.setMsgFirstId(id, stateListData.getMsginfo().getMaxid());
            }
        }

    }


    /**
     * Offline state: sends the wifi-off icon.
     */
    class OfflineState extends HomePageState {
        private OfflineState() {
            super();
        }

        @Override
        public void onEnterState(StateListData stateList) {
            if (null != listener) {
                StateResult result = new StateResult();
                result.bitmap = BitmapUtil.decodeResource(R.drawable.icon_status_wifi_off);
                listener.onStateUpdate(result);
            }
        }

        @Override
        public void onClick(Activity activity) {
            // Depending on the current master's type check, either a network error toast is shown
            // or the Wi-Fi setup screen opens with argument 2.
            if(AccountUtil.getCurrentMaster().isPuddingPLUS()){
                Toaster.show(R.string.master_network_error);
            }else {
                ConfigWifiFirstActivity.launch(activity, 2);
            }
        }
    }



}
