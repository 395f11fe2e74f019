/*
 * Contract for a presenter that sends one voice-change string to the device.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.video.ui.view.TTSVoiceBreakFragmentView;

public interface TTSVoiceBreakFragmentPresenter extends Presenter<TTSVoiceBreakFragmentView> {
    void sendChangeVoice(String content);
}
