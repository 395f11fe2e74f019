/*
 * UI callbacks for loading info items: success hands over the list of InfoItem, failure passes the
 * ApiException, and showLoadError signals a failed load on its own.
 */
package com.minonix.wonderfull.puddingplus.setting.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.InfoItem;

import java.util.List;

public interface PuddingInfoActivityView extends BaseView{

    public void getPuddingInfoSuccess(List<InfoItem> items);

    public void getPuddingInfoError(ApiException apiException);

    public void showLoadError();
}
