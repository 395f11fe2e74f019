/*
 * Sends a voice-change request through VideoModel and reports either success or the mapped
 * ApiException to the fragment view. Both callbacks first check that the view is still attached.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.video.model.VideoModel;
import com.minonix.wonderfull.puddingplus.video.model.VideoModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.TTSVoiceBreakFragmentView;

public class TTSVoiceBreakFragmentPresenterImpl extends BasePresenter<TTSVoiceBreakFragmentView>
        implements TTSVoiceBreakFragmentPresenter {

    public VideoModel mModel;

    public TTSVoiceBreakFragmentPresenterImpl(Context context) {
        this.mModel = new VideoModelImpl(context);
    }

    @Override
    public void sendChangeVoice(String content) {
        // content is passed to the model unchanged; this presenter does no validation.
        mModel.sendChangeVoice(content, new CommonResponseCallback.Listener<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        // Exceptions thrown by the view's success handler are printed and
                        // swallowed.
                        try {
                            if (getActivityView() != null) {
                                getActivityView().sendChangeVoiceSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable e) {
                        if (getActivityView() != null) {
                            // ApiUtil converts any Throwable into an ApiException before it
                            // reaches the view.
                            ApiException apiException = ApiUtil.getApiException(e);
                            getActivityView().sendChangeVoiceError(apiException);
                        }
                    }
                }
        );
    }
}
