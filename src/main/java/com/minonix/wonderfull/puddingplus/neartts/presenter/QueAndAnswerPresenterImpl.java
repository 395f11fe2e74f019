/*
 * Connects the question-and-answer screen to its model. Each call builds a request object and
 * hands it to QueAndAnswerModel together with a success listener and an error listener. Those
 * listeners turn the reply into calls on the view that BasePresenter holds through
 * getActivityView(). Every callback returns early when that view is null, so a reply that arrives
 * after the view is detached is dropped. Errors go through ApiUtil.getApiException before the view
 * sees them, and any exception thrown while updating the view is caught and printed.
 */
package com.minonix.wonderfull.puddingplus.neartts.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.ResponseDelReq;
import com.minonix.wonderfull.puddingplus.bean.ResponseList;
import com.minonix.wonderfull.puddingplus.bean.ResponseListData;
import com.minonix.wonderfull.puddingplus.bean.ResponseListReq;
import com.minonix.wonderfull.puddingplus.neartts.model.QueAndAnswerModel;
import com.minonix.wonderfull.puddingplus.neartts.model.QueAndAnswerModelImpl;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.QueAndAnswerActivityView;

import java.util.List;

public class QueAndAnswerPresenterImpl extends BasePresenter<QueAndAnswerActivityView> implements QueAndAnswerPresenter {

    private QueAndAnswerModel model;

    /**
     * The model is built once from the given context; replies only reach a view that has been
     * attached through BasePresenter.
     */
    public QueAndAnswerPresenterImpl(Context context){
        model = new QueAndAnswerModelImpl(context);
    }

    @Override
    public void responseList(int start, int count) {

        ResponseListReq req = new ResponseListReq();
        req.setStart(start);
        req.setCount(count);
        model.responseList(req, new CommonResponseCallback.Listener<ResponseList>() {
            @Override
            public void onResponse(BaseResponse<ResponseList> data) {

                try{
                    // A null reply is dropped without telling the view, so it is not treated as an
                    // empty list.
                    if(getActivityView() == null || data == null){
                        return;
                    }

                    ResponseList resdata = data.getData();

                    // A reply with no payload, a payload whose list is null, and a list with zero
                    // items all end in responseListEmpty, so the view sees one empty state for all
                    // three cases.
                    if(resdata == null){
                        getActivityView().responseListEmpty();
                    }else {
                        List<ResponseListData> responseListData = resdata.getResponseListDatas();

                        if (responseListData == null || responseListData.size() == 0) {
                            getActivityView().responseListEmpty();
                        } else {
                            getActivityView().responseListSuccess(responseListData);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

        }, new CommonResponseCallback.ErrorListener() {

            @Override
            public void onErrorResponse(Throwable exception) {

                try{
                    if(getActivityView() == null){
                        return;
                    }

                    // The raw throwable is converted here, so the view only ever handles
                    // ApiException.
                    ApiException apiException = ApiUtil.getApiException(exception);
                    getActivityView().responseListError(apiException);
                }catch (Exception ex){
                    ex.printStackTrace();
                }

            }

        });
    }

    @Override
    public void responseDel(List<Integer> ids) {

        ResponseDelReq req = new ResponseDelReq();
        req.setId(ids);
        model.responseDel(req, new CommonResponseCallback.Listener<Object>() {
            @Override
            public void onResponse(BaseResponse<Object> data) {
                try{
                    if(getActivityView() == null){
                        return;
                    }

                    getActivityView().responseDelSuccess();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {

            @Override
            public void onErrorResponse(Throwable exception) {

                try{
                    if(getActivityView() == null){
                        return;
                    }

                    // Delete failures are converted the same way as list failures but go to their
                    // own view method.
                    ApiException apiException = ApiUtil.getApiException(exception);
                    getActivityView().responseDelError(apiException);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

        });

    }
}
