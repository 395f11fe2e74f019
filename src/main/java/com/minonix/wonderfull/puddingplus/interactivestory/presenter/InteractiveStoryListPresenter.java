/*
 * Paged loading of interactive stories for a given cid. Refresh restarts the list, and load more
 * fetches the next page for the same cid.
 */
package com.minonix.wonderfull.puddingplus.interactivestory.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.interactivestory.ui.view.InteractiveStoryListActivityView;

public interface InteractiveStoryListPresenter extends Presenter<InteractiveStoryListActivityView> {
    public void refreshInteractiveStorys(int cid);

    public void loadMoreInteractiveStorys(int cid);
}
