/*
 * Contract for making the current Pudding speak a text, either through the PLUS scene and avatar
 * flow or through the plain text-to-speech command, with results reported to
 * VideoFragmentContainerView.
 */
package com.minonix.wonderfull.puddingplus.chat.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.video.ui.view.VideoFragmentContainerView;

/**
 * 发送tts文本指令给布丁端
 *    The purpose of text speech
 */
public interface ChatPresenter extends Presenter<VideoFragmentContainerView> {
    /**
     * Entry point that chooses among the other four methods.
     */
    void judgePlusOrS(boolean enterScene,String text);
    void getMasterScene(String text);
    void enterTtsScene(String text);
    void plusSendTTS(String text);
    void sendTTSText(String text);
}
