/*
 * Callbacks for loading master info. Success carries an int from, and the interface defines two
 * distinct flags of that kind, 1 and 2.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;

public interface MasterInfoView extends BaseView {
    int FLAG_MASTER_DETAIL = 0x001;
    int FLAG_MASTER_LIST = 0x002;

    //获取主控信息成功
    void getMasterInfoSuccess(int from);

    //获取主控信息失败
    void getMasterInfoError(ApiException e);
}
