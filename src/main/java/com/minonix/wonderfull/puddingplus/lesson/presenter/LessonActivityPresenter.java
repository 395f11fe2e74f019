package com.minonix.wonderfull.puddingplus.lesson.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.lesson.ui.view.LessonActivityView;

/**
 * 小班课界面
 */

public interface LessonActivityPresenter extends Presenter<LessonActivityView>{
    /**
     * 获取小班课list
     * @param page
     */
    void getLessonList(int page , int pagesize);


}
