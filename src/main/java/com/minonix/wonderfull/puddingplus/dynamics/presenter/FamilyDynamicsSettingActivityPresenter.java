/*
 * Contract for the dynamics setting presenter: read and write the cached track entity, request it
 * from the server, and send a new track state for a given type.
 */
package com.minonix.wonderfull.puddingplus.dynamics.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.pudding.dynamics.entity.FamilyDynamicsTrackEntity;
import com.minonix.wonderfull.puddingplus.dynamics.ui.view.FamilyDynamicsSettingView;

public interface FamilyDynamicsSettingActivityPresenter extends Presenter<FamilyDynamicsSettingView> {

    FamilyDynamicsTrackEntity getFamilyDynamicsTrackEntityCache();

    void setFamilyDynamicsTrackEntityCache(FamilyDynamicsTrackEntity familyDynamicsTrackEntity);

    void getFamilyDynamicsTrackEntityFromServer();

    void setFamilyDynamicsState(final String isTrack, final String type);

}
