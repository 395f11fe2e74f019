package com.minonix.wonderfull.puddingplus.lesson.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.LessonDetailData;

/**
 * Course list of one lesson.
 */
public interface LessonDetailActivityView extends BaseView {

    /**
     * The lesson's course list arrived.
     */
    void topDetailSuccess(LessonDetailData lessonDetailData);

    /**
     * Loading the lesson's course list failed.
     */
    void topDetailError(ApiException error);
}
