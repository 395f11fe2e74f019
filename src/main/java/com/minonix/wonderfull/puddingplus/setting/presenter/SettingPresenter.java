package com.minonix.wonderfull.puddingplus.setting.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SettingView;

/**
 * Settings actions for one device; results come back through SettingView.
 */
public interface SettingPresenter extends Presenter<SettingView> {
    /**
     * 修改名称
     */
    void updateMasterName(MasterDetail masterDetail, String name);

    /**
     * 设置转换管理者
     * @param user
     * @param masterDetail
     */
    void transManager(User user, MasterDetail masterDetail);

    /**
     * 获取日期模式
     * @param serial
     */
    void getDateMode(String serial);

    /**
     * 设置日期模式
     * @param serial
     * @param alarmTime
     */
    void setDateMode(String serial, String alarmTime);

    /**
     * 使用日期模式
     * @param serial
     * @param useDateMode
     */
    void useDateMode(String serial, boolean useDateMode);

    /**
     * 重启设备
     * @param detail
     */
    void restartMaster(MasterDetail detail);

    /**
     * Sends the motion detection setting for the given device.
     */
    void sendMoveDetection(MasterDetail detail);

    void sendUserEnterRemind(MasterDetail detail);

    /**
     * clearMessage also asks the server to clear the device's messages (when this user is the
     * manager) and drops the cached family feed.
     */
    void deleteMaster(MasterDetail detail, boolean clearMessage);
}
