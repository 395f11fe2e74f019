/*
 * Callbacks for the story-list screen. They deliver a page of stories after load-more or refresh,
 * report a refresh ApiException, and provide the argument-free calls updateLastItem and
 * closeLoadng.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.InteractiveStoryEntity;

import java.util.List;

public interface InteractiveStoryListActivityView extends BaseView {
    void loadMoreInteractiveStorysSuccess(List<InteractiveStoryEntity> interactiveStoryEntities);

    void refreshInteractiveStorysSuccess(List<InteractiveStoryEntity> interactiveStoryEntities);

    void refreshInteractiveStorysError(ApiException e);

    void updateLastItem();

    void closeLoadng();

}
