/*
 * Turns a chat response into a device command, loads remote chat responses, and builds a fixed
 * local list of responses. Network work goes through MasterInfoModel for commands and VideoModel
 * for the list; results reach the fragment view only while it is attached. The local list is built
 * from string resources on first use and then cached.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.PuddingPlusApplication;
import com.minonix.wonderfull.puddingplus.R;
import com.minonix.wonderfull.puddingplus.bean.ChatResponseData;
import com.minonix.wonderfull.puddingplus.bean.GetChatResponseReq;
import com.minonix.wonderfull.puddingplus.bean.SendTTSTextData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.video.model.VideoModel;
import com.minonix.wonderfull.puddingplus.video.model.VideoModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.ResponseFragmentView;

import java.util.ArrayList;
import java.util.List;

public class ResponseFragmentPresenterImpl extends BasePresenter<ResponseFragmentView>
        implements ResponseFragmentPresenter {

    private VideoModel videoModel;
    private MasterInfoModel masterInfoModel;
    /**
     * Null until the first initLocResponse() call, then the same list is reused.
     */
    private ArrayList<ChatResponseData> locResponses;

    public ResponseFragmentPresenterImpl(Context context) {
        this.videoModel = new VideoModelImpl(context);
        this.masterInfoModel = new MasterInfoModelImpl(context);
    }

    @Override
    public void sendTTSText(final ChatResponseData chatResponse) {
        if (chatResponse != null) {
            SendTTSTextData sendTTSTextData = new SendTTSTextData();
            sendTTSTextData.setMainctl(AccountUtil.getCurrentMasterId());
            String cmdUrl;
            if ("1".equalsIgnoreCase(chatResponse.getType())) {
                cmdUrl = "VoiceServer/aiActions";
                sendTTSTextData.setTodo(chatResponse.getContent());
            } else {
                cmdUrl = "VoiceServer/textToSpeech";
                sendTTSTextData.setText(chatResponse.getName());
            }

            masterInfoModel.sendMasterCmd(sendTTSTextData, cmdUrl, new
                            CommonResponseCallback.Listener<Object>() {
                        @Override
                        public void onResponse(BaseResponse<Object> response) {
                            try {
                                if (getActivityView() != null) {
                                    // The original chatResponse is passed back, so the view knows
                                    // which entry succeeded.
                                    getActivityView().sendMasterCmdSuccess(chatResponse);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new CommonResponseCallback.ErrorListener() {
                        @Override
                        public void onErrorResponse(Throwable e) {
                            if (getActivityView() != null) {
                                ApiException apiException = ApiUtil.getApiException(e);
                                getActivityView().sendMasterCmdError(apiException);
                            }
                        }
                    }
            );
        }
    }

    @Override
    public void loadChatResponse(int count, final boolean isLeftMenu) {
        GetChatResponseReq chatResponseReq = new GetChatResponseReq();
        chatResponseReq.setCount(count);
        videoModel.loadChatResponse(chatResponseReq, new CommonResponseCallback.Listener<List<ChatResponseData>>() {
            @Override
            public void onResponse(BaseResponse<List<ChatResponseData>> response) {
                try {
                    // A null response or null data is dropped silently; the view gets neither a
                    // success nor an error call.
                    if (getActivityView() != null && response != null && response.getData() != null) {
                        getActivityView().loadChatResponseSuccess(response.getData(), isLeftMenu);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {

            @Override
            public void onErrorResponse(Throwable e) {
                if (getActivityView() != null) {
                    ApiException apiException = ApiUtil.getApiException(e);
                    getActivityView().loadChatResponseError(apiException);
                }
            }
        });
    }

    @Override
    public List<ChatResponseData> initLocResponse() {
        if (locResponses != null) {
            return locResponses;
        }
        locResponses = new ArrayList<>();

        // Each entry sets only the name, leaving type and content unset.
        ChatResponseData response1 = new ChatResponseData();
        response1.setName(PuddingPlusApplication.mApp.getResources().getString(R.string.response_1));

        ChatResponseData response2 = new ChatResponseData();
        response2.setName(PuddingPlusApplication.mApp.getResources().getString(R.string.response_2));

        ChatResponseData response3 = new ChatResponseData();
        response3.setName(PuddingPlusApplication.mApp.getResources().getString(R.string.response_3));

        ChatResponseData response4 = new ChatResponseData();
        response4.setName(PuddingPlusApplication.mApp.getResources().getString(R.string.response_4));

        ChatResponseData response5 = new ChatResponseData();
        response5.setName(PuddingPlusApplication.mApp.getResources().getString(R.string.response_5));

        ChatResponseData response6 = new ChatResponseData();
        response6.setName(PuddingPlusApplication.mApp.getResources().getString(R.string.response_6));

        ChatResponseData response7 = new ChatResponseData();
        response7.setName(PuddingPlusApplication.mApp.getResources().getString(R.string.response_7));

        // Insertion order is the display order: response_1 through response_7, seven entries in
        // all.
        locResponses.add(response1);
        locResponses.add(response2);
        locResponses.add(response3);
        locResponses.add(response4);
        locResponses.add(response5);
        locResponses.add(response6);
        locResponses.add(response7);

        return locResponses;
    }
}
