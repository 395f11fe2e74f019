/*
 * Declares the presenter contract for a history screen: fetching history from a given id, deleting
 * by id or by entry, a collection action on an entry, and saving and loading history locally.
 */
package com.minonix.wonderfull.puddingplus.collection.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.PuddingHistory;
import com.minonix.wonderfull.puddingplus.collection.ui.view.PuddingHistoryActivityView;

import java.util.List;

public interface PuddingHistoryActivityPresenter extends Presenter<PuddingHistoryActivityView>
{
    void getPuddingHistory(long historyId);

    void deleteByHistoryId(long startId);

    void deletePuddingHistory(PuddingHistory puddingHistory);

    void dealCollection(PuddingHistory puddingHistory);

    void saveDatas(List<PuddingHistory> puddingHistorys);

    List<PuddingHistory> loadLocalData();
}
