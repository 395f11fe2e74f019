package com.minonix.wonderfull.puddingplus.neartts.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.QueAndAnswerActivityView;

import java.util.List;

public interface QueAndAnswerPresenter extends Presenter<QueAndAnswerActivityView> {
    /**
     * start is the index of the first entry to load and count the number of entries.
     */
    void responseList(final int start, int count);

    void responseDel(List<Integer> ids);
}
