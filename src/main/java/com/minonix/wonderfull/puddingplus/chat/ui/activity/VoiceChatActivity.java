/*
 * Extends HumanChatActivity with its own layout and VoiceChatListAdapter, keeping the parent's
 * voice-check loading and reply keyboard. A second presenter, VoiceChatPresenter, is attached next
 * to the parent's and reports back through the VoiceChatActivityView methods. onCreate fills a
 * horizontal row of response topics, first from the local cache and then from the network, and
 * routes a tapped item to sendTTSText. The PuddingHandleView panel sends typed text and starts the
 * heartbeat before each send. onPause then ends the robot session that those sends opened.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.appcommon.util.Toaster;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseItem;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;
import com.minonix.wonderfull.puddingplus.chat.presenter.VoiceChatPresenter;
import com.minonix.wonderfull.puddingplus.chat.presenter.VoiceChatPresenterImpl;
import com.minonix.wonderfull.puddingplus.chat.ui.adapter.VoiceChatListAdapter;
import com.minonix.wonderfull.puddingplus.chat.ui.view.VoiceChatActivityView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.Util;
import com.minonix.wonderfull.puddingplus.neartts.ui.activity.NearTTSActivity;
import com.minonix.wonderfull.puddingplus.neartts.ui.adapter.TtsNewResponseAdapter;
import com.minonix.wonderfull.puddingplus.video.ui.fragment.PuddingHandleView;

import java.util.List;

/**
 * The voice-check list of HumanChatActivity, plus a way to talk to the senior through the robot:
 * a row of ready-made responses and the text input panel at the bottom.
 */
public class VoiceChatActivity extends HumanChatActivity implements VoiceChatActivityView {

    private VoiceChatPresenter presenter;
    private PuddingHandleView handleView;
    private TtsNewResponseAdapter responseAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_voice_chat;
    }

    @Override
    protected void attachPresenter() {
        // The parent's presenter is created first, because the parent's onCreate loads the chats
        // through it.
        super.attachPresenter();
        presenter = new VoiceChatPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    protected void detachPresenter() {
        super.detachPresenter();
        // The null check makes a second detach do nothing.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs the parent's title, list and first load on this layout, so
        // activity_voice_chat must hold every view id the parent looks up.
        super.onCreate(savedInstanceState);
        // The database is set up before the cached topics are read further down.
        presenter.initDatabase();

        handleView = (PuddingHandleView) findViewById(R.id.pudding_handle);
        handleView.setViewEnable(true);
        handleView.setFragmentManager(getSupportFragmentManager());
        handleView.setOnSendSuccessListener(new PuddingHandleView.OnSendTTSListener() {
            @Override
            public void preSend() {
                // The heartbeat started here is stopped in onPause for robots that are not PLUS
                // models.
                presenter.openOrCloseTTSHeartBeat(true);
            }

            @Override
            public void sendSuccess(TTSContent content) {
            }
        });

        RecyclerView responseView = (RecyclerView) findViewById(R.id.rv_response);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        responseView.setLayoutManager(manager);
        // The spacing between items is ten dp, converted to pixels for the current screen density.
        responseView.addItemDecoration(new NearTTSActivity.MyItemDecoration(Util.dip2px(this, 10)));
        responseAdapter = new TtsNewResponseAdapter(this);
        responseAdapter.setAdapterCallBack(new TtsNewResponseAdapter.TtsNewResponseAdapterCalBack() {
            @Override
            public void penetrateSendTtsText(TtsNewResponseItem item) {
                if (item == null) {
                    return;
                }
                // Type 1 items are robot actions sent by their content; others are spoken by name.
                if (item.getType() == 1) {
                    presenter.sendTTSText(1, item.getContent());
                } else {
                    presenter.sendTTSText(0, item.getName());
                }
            }
        });
        responseView.setAdapter(responseAdapter);
        // Cached topics first; the network answer replaces them.
        setResponseTopics(presenter.getLocalNewResponseData());
        presenter.getNewResponseData();
    }

    @Override
    protected BaseAdapter createAdapter() {
        // The parent's readSuccess calls this, so the same seniorChats and replyChats feed
        // VoiceChatListAdapter.
        return new VoiceChatListAdapter(this, seniorChats, replyChats, this);
    }

    private void setResponseTopics(List<TtsNewResponseTopic> topics) {
        // A null list leaves the topics already on screen in place.
        if (topics != null) {
            responseAdapter.setItems(topics);
        }
    }

    /**
     * Leaving the screen ends the near-range session on the robot: a PLUS robot leaves the TTS
     * scene, other models stop the heartbeat that sending started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MasterDetail master = AccountUtil.getCurrentMaster();
        // With no current master, the heartbeat branch runs.
        if (master != null && master.isPuddingPLUS()) {
            presenter.exitTtsScene(true);
        } else {
            presenter.openOrCloseTTSHeartBeat(false);
        }
    }

    /**
     * An open input panel is closed first.
     */
    @Override
    public void onBackPressed() {
        if (handleView != null && handleView.isShow()) {
            // hide closes the panel without leaving the screen; unlike ChatActivity, setViewEnable
            // is not called here.
            handleView.hide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (handleView != null) {
            // The panel is torn down before the parent dismisses any open reply keyboard in its
            // own onDestroy.
            handleView.onDestory();
        }
        super.onDestroy();
    }

    @Override
    public void getNewResponseDataSuccess(List<TtsNewResponseTopic> topics) {
        setResponseTopics(topics);
    }

    @Override
    public void getNewResponseDataError(ApiException e) {
        // The cached topics stay on screen.
    }

    @Override
    public void sendTTSTextSuccess() {
        Toaster.show(R.string.send_success);
    }

    @Override
    public void sendTTSTextError(ApiException e) {
        // A null exception, or an error code with no mapped message, falls back to send_fail. A
        // code that ErrorCodeData maps to text shows that text instead.
        String msg = e != null ? ErrorCodeData.getErrorMsg(e.getErrorCode()) : null;
        Toaster.show(TextUtils.isEmpty(msg) ? getString(R.string.send_fail) : msg);
    }
}
