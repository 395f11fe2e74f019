/*
 * Contract for a presenter that sends a chosen chat response to the device, loads a remote
 * response list, and supplies a fixed local list.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.video.ui.view.ResponseFragmentView;

import java.util.List;

public interface ResponseFragmentPresenter extends Presenter<ResponseFragmentView> {

    void sendTTSText(ChatResponseData tts);

    void loadChatResponse(int count, boolean isLeftMenu);

    List<ChatResponseData> initLocResponse();
}
