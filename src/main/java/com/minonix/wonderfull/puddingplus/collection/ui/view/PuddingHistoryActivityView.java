/*
 * Declares the callbacks a presenter uses to give this view its history data, report failures
 * through ApiException or plain failure calls, and confirm a deleted history item or an added or
 * removed collection.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistory;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistoryData;

public interface PuddingHistoryActivityView extends BaseView {

    void onGetPuddingHistoryError(ApiException exception);

    void onGetPuddingHistorySuccess(PuddingHistoryData historyData);

    void onDeletePuddingHistorySuccess(PuddingHistory history);

    void onDeletePuddingHistoryError(ApiException exception);

    void onDeleteCollectionSuccess();

    void onDeleteCollectionFailed();

    void onAddCollectionSuccess();

    void onAddCollectionFailed();
}
