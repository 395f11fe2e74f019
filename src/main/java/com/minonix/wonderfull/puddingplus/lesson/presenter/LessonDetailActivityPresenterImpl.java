/*
 * Presenter for a lesson's detail screen: getLessonDetail sends a lesson id with a page number and
 * page size through LessonModel.getLessonDetail and reports the reply to the attached
 * LessonDetailActivityView. It holds no state beyond the model and shows no loading indicator.
 */
package com.minonix.wonderfull.puddingplus.lesson.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoReq;
import com.minonix.wonderfull.puddingplus.lesson.model.LessonModel;
import com.minonix.wonderfull.puddingplus.lesson.model.LessonModelImpl;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.LessonDetailActivityView;

/**
 * 课程详情页
 */
public class LessonDetailActivityPresenterImpl extends BasePresenter<LessonDetailActivityView> implements LessonDetailActivityPresenter{
    LessonModel lessonModel;

    public LessonDetailActivityPresenterImpl(Context context){
        lessonModel =  new LessonModelImpl(context);
    }

    /**
     * 课程详情
     */
    @Override
    public void getLessonDetail(int id,int page , int pagesize) {
        LessonInfoReq lessonInfoReq = new LessonInfoReq();
        lessonInfoReq.setPage(page);
        lessonInfoReq.setPagesize(pagesize);
        // All three values go to the server unchecked; the caller owns the paging.
        lessonInfoReq.setId(id);

        lessonModel.getLessonDetail(lessonInfoReq, new CommonResponseCallback.Listener<LessonDetailData>() {
             @Override
             public void onResponse(BaseResponse<LessonDetailData> response) {
                 try {
                     // topDetailSuccess runs only when the view is still attached and the response
                     // carries data; an exception from that handler is caught and printed.
                     if (getActivityView() != null && response != null && response.getData() != null) {
                         getActivityView().topDetailSuccess(response.getData());
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                 }
             }
         },
        new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                // If the view has detached, the failure is dropped; otherwise it becomes an
                // ApiException for topDetailError.
                if(getActivityView() != null) {
                    ApiException exception = ApiUtil.getApiException(error);
                    getActivityView().topDetailError(exception);
                }
            }
        });
    }
}
