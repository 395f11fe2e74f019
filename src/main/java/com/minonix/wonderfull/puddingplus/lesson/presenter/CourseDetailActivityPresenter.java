package com.minonix.wonderfull.puddingplus.lesson.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.CourseDetailActivityView;

/**
 * 课程详情页
 */
public interface CourseDetailActivityPresenter extends Presenter<CourseDetailActivityView>{


    /**
     * 课程详情
     * @param id
     */
    void getCourseDetail(int id);

    //播放课程
    void playCourse(int id);

    /**
     * 选择成长场景
     */
    void getMasterScene(int id);


}
