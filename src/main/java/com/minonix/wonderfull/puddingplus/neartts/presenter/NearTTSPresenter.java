/*
 * Declares what the text-to-speech screen asks of its presenter: local phrase storage and its
 * count, sending text or actions, the heartbeat toggle, suggested topic data from the server or a
 * local copy, and leaving the scene.
 */
package com.minonix.wonderfull.puddingplus.neartts.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.NearTTSActivityView;

import java.util.List;

public interface NearTTSPresenter extends Presenter<NearTTSActivityView> {
    void initDatabase();

    long getTTSContentCount();

    void sendTTSText(int type, String text);

    void openOrCloseTTSHeartBeat(boolean isOpen);

    List<TTSContent> queryLocalTTS();

    void getNewResponseData();

    List<TtsNewResponseTopic> getLocalNewResponseData();

    void exitTtsScene(boolean isSend);
}
