/*
 * Contract for the lock screen presenter bound to a LockFragmentView: fetch the list of lock times
 * and modes, then send a lock or unlock order for one chosen LockData.ListBean.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.tts.LockData;
import com.minonix.wonderfull.puddingplus.video.ui.view.LockFragmentView;

public interface LockFragmentPresenter extends Presenter<LockFragmentView> {

    /**
     * 请求锁定时间和模式列表
     */
    void getWallowListData();

    /**
     * 发送锁定指令
     */
    void sendLockOrder(LockData.ListBean listBean);

    /**
     * 发送解锁指令
     */
    void sendUnLockOrder(LockData.ListBean listBean);
}
