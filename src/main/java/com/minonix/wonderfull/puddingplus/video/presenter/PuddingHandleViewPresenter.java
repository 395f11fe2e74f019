/*
 * Contract for turning a text string into speech requests: pick the path, enter a TTS scene, fetch
 * the master's scene, and send the text by either of two requests.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.video.ui.view.VideoFragmentContainerView;

public interface PuddingHandleViewPresenter extends Presenter<VideoFragmentContainerView> {
    void judgePlusOrS(boolean isVideo,String edtVoice);
    /**
     * 向云假期发送tts指令
     */
    void plusSendTTS(String edtVoice);

    void sendTTSText(String edtVoice);

    void getMasterScene(String edtVoice);

    void enterTtsScene(String edtVoice);
}
