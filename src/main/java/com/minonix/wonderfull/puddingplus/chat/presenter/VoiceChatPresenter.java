/*
 * Declares the voice-chat presenter bound to a VoiceChatActivityView. It covers sending TTS text
 * or actions, toggling the close-range TTS heartbeat, reading locally stored TTS phrases and
 * topics, refreshing topics from the network, and leaving the TTS scene.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;
import com.minonix.wonderfull.puddingplus.chat.ui.view.VoiceChatActivityView;

import java.util.List;

public interface VoiceChatPresenter extends Presenter<VoiceChatActivityView> {

    void sendTTSText(int type, String text);

    void openOrCloseTTSHeartBeat(boolean open);

    void initDatabase();

    long getTTSContentCount();

    List<TTSContent> queryLocalTTS();

    List<TtsNewResponseTopic> getLocalNewResponseData();

    void getNewResponseData();

    void exitTtsScene(boolean sending);

}
