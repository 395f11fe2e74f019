/*
 * Presenter for the course detail screen: it turns a course id into requests on LessonModel
 * (detail, play) and MasterInfoModel (scenes), then reports each result to the attached view.
 * Every callback re-checks getActivityView(), because the view can detach while a request is in
 * flight, and every failure is first converted to an ApiException by ApiUtil. Only playCourse and
 * getMasterScene show a loading indicator; getCourseDetail runs silently.
 */
package com.minonix.wonderfull.puddingplus.lesson.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailData;
import com.minonix.wonderfull.puddingplus.bean.CourseInfoReq;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoReq;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModel;
import com.minonix.wonderfull.puddingplus.home.model.MasterInfoModelImpl;
import com.minonix.wonderfull.puddingplus.lesson.model.LessonModel;
import com.minonix.wonderfull.puddingplus.lesson.model.LessonModelImpl;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.CourseDetailActivityView;

/**
 * 课程详情页
 */
public class CourseDetailActivityPresenterImpl extends BasePresenter<CourseDetailActivityView> implements CourseDetailActivityPresenter{
    LessonModel lessonModel;
    private MasterInfoModel masterInfoModel;
    /**
     * Both models are built once here from the same context and reused for every request this
     * presenter makes.
     */
    public CourseDetailActivityPresenterImpl(Context context){
        lessonModel =  new LessonModelImpl(context);
        masterInfoModel = new MasterInfoModelImpl(context);
    }


    /**
     * 课程详情
     * @param id
     */
    @Override
    public void getCourseDetail(int id) {
        LessonInfoReq req = new LessonInfoReq();
        req.setId(id);
        // No loading indicator is shown for this request, so the view receives only a success or
        // an error callback.
        lessonModel.getCourseDetail(req, new CommonResponseCallback.Listener<CourseDetailData>() {
            @Override
            public void onResponse(BaseResponse<CourseDetailData> response) {
                // Exceptions thrown by the view's handler are caught and printed rather than
                // propagated into the network callback.
                try {
                    // Success is forwarded only when the view is attached and the response carries
                    // data; a null body is dropped with no view call.
                    if (getActivityView() != null && response != null && response.getData() != null) {
                        getActivityView().getLessonDetailSuccess(response.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener() {
            @Override
            public void onErrorResponse(Throwable error) {
                if(getActivityView() != null) {
                    ApiException exception = ApiUtil.getApiException(error);
                    getActivityView().getLessonDetailError(exception);
                }
            }
        });
    }

    /**
     * playLesson(播放课程)
     */
    @Override
    public void playCourse(int id) {
        // The loading indicator is shown before the request and hidden on both the success and the
        // error path below.
        if (getActivityView() != null) {
            getActivityView().showLoading("");
        }

        CourseInfoReq req = new CourseInfoReq();
        req.setId(id);
        lessonModel.playLesson(req, new CommonResponseCallback.Listener<Object>() {
                    @Override
                    public void onResponse(BaseResponse<Object> response) {
                        try {
                            if (getActivityView() != null) {
                                getActivityView().hideLoading();
                                // The response body is not inspected; any successful reply counts
                                // as the course having been played.
                                getActivityView().playCourseSuccess();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable error) {
                        if (getActivityView() != null) {
                            getActivityView().hideLoading();
                            ApiException exception = ApiUtil.getApiException(error);
                            getActivityView().playCourseError(exception);
                        }
                    }
                });
    }

    /**
     * 选择成长场景
     */
    @Override
    public void getMasterScene(final int id) {
       // When no view is attached nothing is requested at all, unlike the other methods, which
       // send their request regardless.
       if(getActivityView() != null){
           getActivityView().showLoading("");
           // The scene request carries nothing from id; id is final so the success callback can
           // capture it and hand it back with the scene data.
           JuanReqData reqData = new JuanReqData();
           masterInfoModel.getMasterScene(reqData, new CommonResponseCallback.Listener<MasterSceneData>() {
               @Override
               public void onResponse(BaseResponse<MasterSceneData> response) {
                       if (getActivityView() != null) {
                           getActivityView().getMasterSceneSuccess(response.getData(),id);
                       }
               }
           }, new CommonResponseCallback.ErrorListener() {
               @Override
               public void onErrorResponse(Throwable error) {
                   if (getActivityView() != null) {
                       getActivityView().hideLoading();
                       ApiException exception = ApiUtil.getApiException(error);
                       getActivityView().getMasterSceneError(exception);
                   }
               }
           });
       }
    }
}
