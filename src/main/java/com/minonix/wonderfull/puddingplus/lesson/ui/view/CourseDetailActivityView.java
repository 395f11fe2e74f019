package com.minonix.wonderfull.puddingplus.lesson.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.CourseDetailData;
import com.minonix.wonderfull.puddingplus.bean.MasterSceneData;

/**
 * Detail of one course: its content, playing it on the robot and the robot's current scene.
 */
public interface CourseDetailActivityView extends BaseView {

    /**
     * The course detail arrived.
     */
    void getLessonDetailSuccess(CourseDetailData data);

    /**
     * Loading the course detail failed.
     */
    void getLessonDetailError(ApiException e);

    /**
     * The robot accepted the play request.
     */
    void playCourseSuccess();

    /**
     * The play request failed.
     */
    void playCourseError(ApiException e);

    /**
     * The robot's scene arrived; id is the course id the presenter was asked with.
     */
    void getMasterSceneSuccess(MasterSceneData data, int id);

    /**
     * Reading the robot's scene failed.
     */
    void getMasterSceneError(ApiException e);
}
