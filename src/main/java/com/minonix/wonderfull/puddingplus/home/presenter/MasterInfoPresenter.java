/*
 * Presenter contract for refreshing the current master's detail and the master list from the
 * network.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.home.ui.view.MasterInfoView;

public interface MasterInfoPresenter extends Presenter<MasterInfoView> {
	void getMasterDetailFromNet();
	void getMainCtrlListFromNet();
}
