/*
 * Contract for the video activity's presenter: fetch the master's scene and newest version, and
 * control rotation by angle, a long-press flag and a direction flag until stopRotate is called.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.video.ui.view.PuddingVideoActivityView;

public interface PuddingVideoActivityPresenter extends Presenter<PuddingVideoActivityView> {
    /**
     * 获取云假期的Scene信息
     */
    void getMasterScene();


    /**
     * 获取云假期的版本信息
     */
    void getMasterMaxVersion();


    /**
     * 处理旋转
     *
     * @param angle rotation
     */
    void handleRotate(int angle, boolean isLongClick, boolean left);

    /**
     * 停止旋转
     */
    void stopRotate();

}
