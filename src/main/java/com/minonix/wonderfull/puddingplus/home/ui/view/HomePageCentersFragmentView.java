/*
 * Adds no methods to BaseView and only gives this fragment its own view type.
 */
package com.minonix.wonderfull.puddingplus.home.ui.view;

import com.minonix.appcommon.base.BaseView;

public interface HomePageCentersFragmentView extends BaseView {
}
