/*
 * Contract for the dynamics list presenter: fill one shared show list from the cache or from
 * network pages, where setShowData rebuilds it on a refresh or appends to it on load-more, and
 * delete the chosen messages on the server.
 */
package com.minonix.wonderfull.puddingplus.dynamics.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsEntity;
import com.minonix.wonderfull.puddingplus.dynamics.ui.view.FamilyDynamicsActivityView;

import java.util.ArrayList;
import java.util.List;

public interface FamilyDynamicsActivityPresenter extends Presenter<FamilyDynamicsActivityView> {

    ArrayList<FamilyDynamicsEntity> loadDataFromLoc();

    void loadDataFromNet(boolean isLoadMore);

    ArrayList<FamilyDynamicsEntity> getShowData();

    void setShowData(boolean isLoadMore, List<FamilyDynamicsEntity> onlyNetData);

    void delMsg(List<FamilyDynamicsEntity> deleteData);
}
