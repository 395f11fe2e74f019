/*
 * Presenter contract for the home page centers view, adding one method that turns fetched page
 * data into a flat list of display items.
 */
package com.minonix.wonderfull.puddingplus.home.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.HomePageData;
import com.minonix.wonderfull.puddingplus.bean.homepage.HomepageItem;
import com.minonix.wonderfull.puddingplus.home.ui.view.HomePageCentersFragmentView;

import java.util.List;

public interface HomePageCentersFragmentPresenter extends Presenter<HomePageCentersFragmentView> {

    List<HomepageItem> buildItems(HomePageData result);
}
