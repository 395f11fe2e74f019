/*
 * Saves one question-and-answer pair through QueAndAnswerModel and reports the outcome to the
 * QueAndAnsActivityView, if that view is still attached when the reply comes back.
 */
package com.minonix.wonderfull.puddingplus.neartts.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.ResponseSaveReq;
import com.minonix.wonderfull.puddingplus.neartts.model.QueAndAnswerModel;
import com.minonix.wonderfull.puddingplus.neartts.model.QueAndAnswerModelImpl;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.QueAndAnsActivityView;

public class QueAddPresenterImpl extends BasePresenter<QueAndAnsActivityView> implements QueAddPresenter {

    QueAndAnswerModel queAndAnswerModel;

    public QueAddPresenterImpl(Context context) {
        queAndAnswerModel=new QueAndAnswerModelImpl(context);
    }

    @Override
    public void responseSave(String ques, String ans, boolean isEdit, int id) {
        ResponseSaveReq responseSaveReq=new ResponseSaveReq();
        responseSaveReq.setQuestion(ques);
        responseSaveReq.setResponse(ans);
        // The id is sent only when editing; for a new entry it is left unset on the request, so
        // the id argument has no effect.
        if (isEdit){
            responseSaveReq.setId(id);
        }
        queAndAnswerModel.responseSave(responseSaveReq, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> baseResponse) {
                // An exception thrown by the view's success handler is caught and logged, so it
                // does not propagate into the network callback.
                try {
                    if (getActivityView()!=null){
                        getActivityView().responseSaveSuccess();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable throwable) {
                // With no view there is nothing to report; otherwise the throwable is turned into
                // an ApiException for the view.
                if (getActivityView()!=null){
                    ApiException e = ApiUtil.getApiException(throwable);
                    getActivityView().responseSaveError(e);
                }
            }
        });
    }
}
