/*
 * View contract extending BaseView that receives the outcome of loading all resources:
 * AllResourceData on success, or an ApiException.
 */
package com.minonix.wonderfull.puddingplus.resource.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.resource.AllResourceData;

public interface AllResourceView extends BaseView{
  void getAllResourceSuccess(AllResourceData allResourceData);
  void getAllResourceError(ApiException e);

}
