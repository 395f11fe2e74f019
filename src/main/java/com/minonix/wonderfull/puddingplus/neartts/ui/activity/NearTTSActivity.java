/*
 * Screen for sending text to be spoken near the device. It shows a history of sent texts read from
 * the local store and a handle view for writing and sending text. For PuddingS masters it also
 * shows a horizontal list of quick responses that send when tapped. NearTTSPresenter provides
 * local data, network loads and sending, while MasterInfoPresenter refreshes the current master;
 * after a refresh, a volume of zero raises a toast. initViews calls into both presenters, so they
 * must already exist when onCreate reaches it. The emptyShown flag records whether the history
 * currently shows only the placeholder, and it is handed to buildSingle with the next item.
 */
package com.minonix.wonderfull.puddingplus.neartts.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.applogcat.MLog;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.base.PlusBaseActivity;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseItem;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.DialogUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenter;
import com.minonix.wonderfull.puddingplus.home.presenter.MasterInfoPresenterImpl;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;
import com.minonix.wonderfull.puddingplus.neartts.presenter.NearTTSPresenter;
import com.minonix.wonderfull.puddingplus.neartts.presenter.NearTTSPresenterImpl;
import com.minonix.wonderfull.puddingplus.neartts.ui.adapter.TtsNewResponseAdapter;
import com.minonix.wonderfull.puddingplus.neartts.ui.other.TTSHisView;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.NearTTSActivityView;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.BaseVideoFragment;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;

import java.util.List;

public class NearTTSActivity extends PlusBaseActivity implements MasterInfoView, NearTTSActivityView,
        BaseVideoFragment.BackHandledInterface {

    private static final String logTag = NearTTSActivity.class.getSimpleName();

    @Bind(R.id.recycle_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.pudding_handle)
    PuddingHandleView mPuddingHandleView;
    @Bind(R.id.layout_tts_near_content)
    TTSHisView mLayoutTTSNearContent;
    /**
     * Created only when the current master is PuddingS; otherwise it stays null and the recycler
     * view is hidden.
     */
    private TtsNewResponseAdapter responseAdapter;
    @Bind(R.id.scroll_view_tts)
    ScrollView mScrollViewTTS;
    @Bind(R.id.main_layout)
    FrameLayout main_layout;

    /**
     * Created on the main thread, so the delayed scroll and the handle reset posted through it run
     * there.
     */
    private Handler handler = new Handler();
    private FragmentManager fragmentManager;
    private BaseVideoFragment selectedFragment;

    private NearTTSPresenter ttsPresenter;
    private MasterDetail currentMaster;
    private MasterInfoPresenter masterInfoPresenter;

    private Dialog guideDialog;
    /**
     * Recorded through setEnterTtsScene, passed to exitTtsScene on pause for PLUS masters, and
     * then reset to false.
     */
    private boolean enterTtsScene;
    /**
     * True while the history shows only the empty placeholder. It is set when the history loads
     * empty or when the last item is deleted, and cleared once real content is shown.
     */
    private boolean emptyShown;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NearTTSActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        initViews();
        // currentMaster is assigned only after initViews returns, which is why initViews reads the
        // master itself; showGuideDialog needs it, so this line must come before that call.
        currentMaster = AccountUtil.getCurrentMaster();
        // Passing false means the guide appears here only when the stored preference asks for it.
        showGuideDialog(false);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.act_near_tts;
    }

    @Override
    protected void attachPresenter() {
        ttsPresenter = new NearTTSPresenterImpl(this);
        ttsPresenter.attachView(this);

        masterInfoPresenter = new MasterInfoPresenterImpl(this);
        masterInfoPresenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        ttsPresenter.detachView();
        ttsPresenter = null;
        masterInfoPresenter.detachView();
        masterInfoPresenter = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // PLUS masters leave the TTS scene, reporting whether it was entered, and the flag is
        // cleared so a later pause does not report it again; other masters only turn off the
        // heartbeat that preSend turned on.
        if (currentMaster != null && currentMaster.isPuddingPLUS()) {
            ttsPresenter.exitTtsScene(enterTtsScene);
            enterTtsScene = false;
        } else {
            ttsPresenter.openOrCloseTTSHeartBeat(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the guide before the window is destroyed keeps the dialog from outliving the
        // activity.
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        super.onDestroy();
    }

    private void bindViews() {
        // The tips icon in the title bar reopens the guide and ignores the stored preference.
        setTitleRightThree(R.drawable.ic_tips, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGuideDialog(true);
            }
        });
    }

    /**
     * Wires the history view, the send handle and the quick-response list, then starts local and
     * network loads.
     */
    private void initViews() {
        // The database is prepared first because the history load and the delete callback below
        // both query it.
        ttsPresenter.initDatabase();
        fragmentManager = getSupportFragmentManager();
        mLayoutTTSNearContent.setIttsHisView(new TTSHisView.ITTSHisView() {
            @Override
            public void onDeleteItem() {
                // When a delete leaves fewer than one stored item, the placeholder text replaces
                // the history and emptyShown is raised.
                if (ttsPresenter.getTTSContentCount() < 1) {
                    TTSContent content = new TTSContent();
                    content.setContent(getResources().getString(R.string.tts_empty));
                    mLayoutTTSNearContent.buildSingle(content, false);
                    emptyShown = true;
                }
            }
        });
        mPuddingHandleView.setViewEnable(true);
        mPuddingHandleView.setFragmentManager(fragmentManager);
        mPuddingHandleView.setOnSendSuccessListener(new PuddingHandleView.OnSendTTSListener() {
            @Override
            public void preSend() {
                // The heartbeat is switched on before every send.
                ttsPresenter.openOrCloseTTSHeartBeat(true);
            }

            @Override
            public void sendSuccess(TTSContent tts) {
                // emptyShown tells buildSingle whether the placeholder is on screen; afterwards
                // the flag is cleared because real content now exists.
                mLayoutTTSNearContent.buildSingle(tts, emptyShown);
                emptyShown = false;
                scrollToBottom();
            }
        });
        mLayoutTTSNearContent.setOnClickListenerView(new TTSHisView.OnClickListenerView() {
            @Override
            public void onClick() {
                hidePuddingHandle();
            }
        });
        scrollToBottom();

        // The master is read again here because currentMaster is still unassigned during
        // onCreate's call to initViews.
        MasterDetail master = AccountUtil.getCurrentMaster();
        if (master != null && master.isPuddingS()) {
            responseAdapter = new TtsNewResponseAdapter(this);
            responseAdapter.setAdapterCallBack(adapterCallback);
            setupRecyclerView();
            responseAdapter.setOnHideViewListener(new TtsNewResponseAdapter.OnHideViewListener() {
                @Override
                public void onHideClick() {
                    hidePuddingHandle();
                }
            });
            // Locally stored topics appear at once; the network request then replaces them on
            // success, and on failure the local data is loaded again.
            loadLocalNewResponseData();
            ttsPresenter.getNewResponseData();
        } else {
            mRecyclerView.setVisibility(View.GONE);
        }

        // The full load shows at most the last ten stored items.
        loadTtsHistory(false);
        masterInfoPresenter.getMasterDetailFromNet();
    }

    private void loadLocalNewResponseData() {
        setNewResponseItems(ttsPresenter.getLocalNewResponseData());
    }

    private void setNewResponseItems(List<TtsNewResponseTopic> items) {
        // A null list leaves the adapter's current items in place.
        if (items != null) {
            responseAdapter.setItems(items);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // 10 dp is converted to pixels so each chip gets that gap on its right side.
        mRecyclerView.addItemDecoration(new MyItemDecoration(Util.dip2px(getApplicationContext(), 10)));
        mRecyclerView.setAdapter(responseAdapter);
    }

    /**
     * Returns true only when the handle was showing. The keyboard is hidden at once, and the
     * handle is put back to its initial state 200 ms later unless the activity is finishing.
     */
    private boolean hidePuddingHandle() {
        boolean keyboardHidden = false;
        if (mPuddingHandleView != null && mPuddingHandleView.isShow()) {
            keyboardHidden = true;
            Util.hideInputMethod(getApplicationContext(), mPuddingHandleView.getInputView());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!isFinishing()) {
                        mPuddingHandleView.backInitStatus();
                    }
                }
            }, 200);
        }

        return keyboardHidden;
    }

    private void scrollToBottom() {
        // The scroll runs 300 ms later and is skipped when the activity is finishing or the scroll
        // view is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && mScrollViewTTS != null)
                    mScrollViewTTS.fullScroll(View.FOCUS_DOWN);
            }
        }, 300);
    }

    @OnClick({R.id.pudding_handle, R.id.main_layout})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.pudding_handle:
                scrollToBottom();
                break;
            case R.id.main_layout:
                hidePuddingHandle();
                break;
        }
    }

    /**
     * With 15 stored items and isOnlyLatest false, subList(5, 15) keeps the last ten; with
     * isOnlyLatest true it keeps subList(14, 15), so get(0) is the newest. An empty or null result
     * shows the placeholder, and any exception is printed while the current history stays as it
     * is.
     */
    private void loadTtsHistory(boolean isOnlyLatest) {
        try {
            List<TTSContent> list = ttsPresenter.queryLocalTTS();
            if (list != null && !list.isEmpty()) {
                emptyShown = false;
                int size = list.size();
                if (isOnlyLatest && size > 1) {
                    list = list.subList(size - 1, size);
                } else if (size > 10) {
                    list = list.subList(size - 10, size);
                }

                MLog.logd(logTag, "query data list:" + list.size() + list.toString());
                if (isOnlyLatest) {
                    mLayoutTTSNearContent.buildSingle(list.get(0), emptyShown);
                } else {
                    mLayoutTTSNearContent.buildTTSContents(list);
                }
            } else {
                TTSContent content = new TTSContent();
                content.setContent(getResources().getString(R.string.tts_empty));
                mLayoutTTSNearContent.buildSingle(content, false);
                emptyShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The selected fragment handles back first; the activity only closes when the fragment
        // returns false or none is selected.
        if (selectedFragment != null && selectedFragment.onBackPressed()) {
            MLog.logi(logTag, "handle back press for fragment self");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void setSelectedFragment(BaseVideoFragment selectedFragment) {
        this.selectedFragment = selectedFragment;
    }

    @Override
    public void sendTTSTextSuccess() {
        Toaster.show(R.string.send_success);
    }

    @Override
    public void sendTTSTextError(ApiException exception) {
        // The toast uses the text mapped from the error code, and falls back to send_fail when the
        // exception is null or the code has no text.
        if (exception != null) {
            String errorMsg = ErrorCodeData.getErrorMsg(exception.getErrorCode());
            if (!TextUtils.isEmpty(errorMsg)) {
                Toaster.show(errorMsg);
            } else {
                Toaster.show(R.string.send_fail);
            }
        } else {
            Toaster.show(R.string.send_fail);
        }
    }

    @Override
    public void getMasterInfoSuccess(int from) {
        // Only after a master-detail fetch is the refreshed master read and its volume checked.
        if (FLAG_MASTER_DETAIL == from) {
            currentMaster = AccountUtil.getCurrentMaster();
            checkMasterVolume();
        }
    }

    @Override
    public void getMasterInfoError(ApiException exception) {

    }

    @Override
    public void getNewResponseDataSuccess(List<TtsNewResponseTopic> items) {
        setNewResponseItems(items);
    }

    @Override
    public void getNewResponseDataError(ApiException exception) {
        loadLocalNewResponseData();
    }

    private void checkMasterVolume() {
        // Called right after a master-detail refresh; a volume of exactly zero warns the user that
        // the device is muted.
        if (currentMaster.getVolume() == 0) {
            Toaster.show(R.string.master_sound_off);
        }
    }

    /**
     * Adds the spacing in pixels to the right edge of every item, including the last one, and adds
     * nothing on the other sides.
     */
    public static class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;// 横向间隔

        public MyItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.set(0, 0, spacing, 0);
        }
    }

    private TtsNewResponseAdapter.TtsNewResponseAdapterCalBack adapterCallback =
            new TtsNewResponseAdapter.TtsNewResponseAdapterCalBack() {
                @Override
                public void penetrateSendTtsText(TtsNewResponseItem newResponseItem) {
                    if (newResponseItem != null) {
                        // Type 1 sends the item's content with mode 1; any other type sends the
                        // item's name with mode 0, and null items are ignored.
                        if (newResponseItem.getType() == 1) {
                            ttsPresenter.sendTTSText(1, newResponseItem.getContent());
                        } else {
                            ttsPresenter.sendTTSText(0, newResponseItem.getName());
                        }

                    }

                }
            };

    public void setEnterTtsScene(boolean enterTtsScene) {
        this.enterTtsScene = enterTtsScene;
    }

    private void showGuideDialog(boolean forceShow) {
        // forceShow bypasses the stored preference. Nothing is shown without a current master, and
        // each show replaces the dialog that onDestroy will dismiss.
        if (forceShow || SharedPreferencesUtil.isGuideTts()) {
            if (currentMaster != null) {
                guideDialog = DialogUtil.showGuideDialog(this, currentMaster.isPuddingPLUS(), R.string.guide_near);
            }
        }
    }
}
