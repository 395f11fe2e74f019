package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;

/**
 * <p/>
 * Description: 更新年长者信息的Presenter
 */
public interface UpdateSeniorInfoPresenter {

    /**
     * 更新年长者信息
     *
     * @param seniorInfo
     */
    void UpdateSeniorInfo(SeniorInfo seniorInfo);

}
