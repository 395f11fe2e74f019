/*
 * View contract, extending BaseView, through which a presenter hands over filtered
 * HomePageSelectModeles modules and HomeCatModluesData, and reports module-load and resource-load
 * failures separately as ApiException.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.HomeCatModluesData;
import com.minonix.wonderfull.puddingplus.bean.HomePageSelectModeles;

import java.util.List;

public interface AllResourceSelectView extends BaseView {
  //过滤后的模块
  void setFilterModules(List<HomePageSelectModeles> homePageSelectModeleses);

  void setData(HomeCatModluesData homeCatModluesData);

  void getModulesError(ApiException e);

  void getResourceError(ApiException e);
}
