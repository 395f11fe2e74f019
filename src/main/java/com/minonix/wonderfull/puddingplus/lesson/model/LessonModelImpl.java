/*
 * Data-access layer for the lesson screens: each of the four methods hands its request and both
 * callbacks unchanged to the ApiHelper singleton, together with the context kept by
 * AbstractServiceImpl. No state is held here beyond that context, and results reach callers only
 * through the listener or the error listener.
 */
package com.minonix.wonderfull.puddingplus.lesson.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailData;
import com.minonix.wonderfull.puddingplus.bean.CourseInfoReq;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoReq;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

public class LessonModelImpl extends AbstractServiceImpl implements LessonModel {
    public LessonModelImpl(Context context) {
        super(context);
    }

    @Override
    public void bilingual(LessonInfoReq lessonInfoReq,CommonResponseCallback.Listener<LessonInfoData> listener,CommonResponseCallback.ErrorListener errorListener) {
        // bilingual is served by ApiHelper.getBilingual; the page and page size the caller set on
        // the request travel with it unchanged.
        ApiHelper.getInstance().getBilingual(context, lessonInfoReq, listener, errorListener);
    }

    @Override
    public void getLessonDetail(LessonInfoReq lessonInfoReq,CommonResponseCallback.Listener<LessonDetailData> listener, CommonResponseCallback.ErrorListener errorListener) {
        // The names differ here: getLessonDetail calls ApiHelper.getDetailLesson.
        ApiHelper.getInstance().getDetailLesson(context,lessonInfoReq,listener,errorListener);
    }

    @Override
    public void getCourseDetail(LessonInfoReq lessonInfoReq, CommonResponseCallback.Listener<CourseDetailData> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().getCourseDetail(context,lessonInfoReq,listener,errorListener);
    }

    @Override
    public void playLesson(CourseInfoReq req, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {
        ApiHelper.getInstance().playLesson(context,req,listener,errorListener);
    }
}
