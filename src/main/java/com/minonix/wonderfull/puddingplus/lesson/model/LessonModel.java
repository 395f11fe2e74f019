package com.minonix.wonderfull.puddingplus.lesson.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailData;
import com.minonix.wonderfull.puddingplus.bean.CourseInfoReq;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoData;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoReq;

/**
 * 小班课界面的model层
 */

public interface LessonModel extends PlusBaseService{
    /**
     * 直播列表
     * @param listener
     */
    void bilingual(LessonInfoReq lessonInfoReq, CommonResponseCallback.Listener<LessonInfoData> listener, CommonResponseCallback.ErrorListener errorListener);

    //直播课程详情
    void getLessonDetail(LessonInfoReq lessonInfoReq,CommonResponseCallback.Listener<LessonDetailData> Listener,CommonResponseCallback.ErrorListener errorListener);

    //课程详情
    void getCourseDetail(LessonInfoReq lessonInfoReq, CommonResponseCallback.Listener<CourseDetailData> courseDetailDataListener, CommonResponseCallback.ErrorListener errorListener);

    //播放课程
    void playLesson(CourseInfoReq req,CommonResponseCallback.Listener<Object> listener,CommonResponseCallback.ErrorListener errorListener);
}
