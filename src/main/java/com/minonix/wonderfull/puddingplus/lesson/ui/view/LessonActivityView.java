package com.minonix.wonderfull.puddingplus.lesson.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.LessonInfoData;

/**
 * Bilingual lesson list screen.
 */
public interface LessonActivityView extends BaseView {

    /**
     * The lesson list page arrived.
     */
    void bilingualTopSuccess(LessonInfoData data);

    /**
     * Loading the lesson list failed.
     */
    void bilingualTopError(ApiException e);
}
