/*
 * Presenter for the lesson list screen: getLessonList packs a page number and page size into a
 * LessonInfoReq, sends it through LessonModel.bilingual, and reports the outcome to the attached
 * LessonActivityView. Callbacks check getActivityView() at response time, since the view may have
 * detached, and no loading indicator is shown.
 */
package com.minonix.wonderfull.puddingplus.lesson.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoReq;
import com.minonix.wonderfull.puddingplus.lesson.model.LessonModel;
import com.minonix.wonderfull.puddingplus.lesson.model.LessonModelImpl;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.LessonActivityView;

public class LessonActivityPresenterImpl extends BasePresenter<LessonActivityView> implements LessonActivityPresenter {
    LessonModel lessonModel;
    public LessonActivityPresenterImpl(Context context){
        lessonModel =  new LessonModelImpl(context);
    }

    /**
     * 获取教育班课
     */
    @Override
    public void getLessonList(int page , int pagesize) {
        LessonInfoReq lessonInfoReq = new LessonInfoReq();
        lessonInfoReq.setPage(page);
        lessonInfoReq.setPagesize(pagesize);
        // Page and page size go to the server as given; nothing here validates them or tracks the
        // current page, so paging state lives with the caller.
        lessonModel.bilingual(lessonInfoReq, new CommonResponseCallback.Listener<LessonInfoData>() {
                    @Override
                    public void onResponse(BaseResponse<LessonInfoData> response) {
                        try {
                            // Success reaches bilingualTopSuccess only with an attached view and a
                            // non-null data body; exceptions from that handler are caught and
                            // printed.
                            if (getActivityView() != null && response != null && response.getData() != null) {
                                getActivityView().bilingualTopSuccess(response.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        if(getActivityView() != null) {
                            // Errors are converted by ApiUtil into an ApiException before being
                            // passed to bilingualTopError.
                            ApiException exception = ApiUtil.getApiException(error);
                            getActivityView().bilingualTopError(exception);
                        }
                    }
                });
    }
}
