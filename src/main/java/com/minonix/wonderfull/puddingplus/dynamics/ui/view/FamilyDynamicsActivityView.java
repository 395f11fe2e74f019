/*
 * Callbacks a presenter uses to report loading the family dynamics list, with an append flag, and
 * deleting entries. Each request has a success method and an ApiException failure method.
 */
package com.minonix.wonderfull.puddingplus.dynamics.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.FamilyDynamicsData;

public interface FamilyDynamicsActivityView extends BaseView {
    void getFamilyDynamicsListSuccess(FamilyDynamicsData familyDynamicsData, boolean append);

    void getFamilyDynamicsListError(ApiException e);

    void deleteFamilyDynamicsSuccess();

    void deleteFamilyDynamicsError(ApiException e);

}
