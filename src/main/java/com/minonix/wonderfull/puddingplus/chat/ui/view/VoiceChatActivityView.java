/*
 * A BaseView for the voice chat screen, with paired success and error callbacks for two
 * operations: loading new response topics as TtsNewResponseTopic items, and sending TTS text, with
 * errors arriving as ApiException.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.TtsNewResponseTopic;

import java.util.List;

public interface VoiceChatActivityView extends BaseView {
    public void getNewResponseDataSuccess(List<TtsNewResponseTopic> topics);
    public void getNewResponseDataError(ApiException e);
    public void sendTTSTextSuccess();
    public void sendTTSTextError(ApiException e);
}
