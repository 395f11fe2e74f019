package com.minonix.wonderfull.puddingplus.lesson.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.LessonDetailActivityView;

/**
 * 小班课详情页面
 */
public interface LessonDetailActivityPresenter extends Presenter<LessonDetailActivityView>{


    /**
     * 课程详情
     * @param id
     * @param page
     * @param pagesize
     */
    void getLessonDetail(int id,int page , int pagesize);


}
