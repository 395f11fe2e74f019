package com.minonix.wonderfull.puddingplus.neartts.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.QueAndAnswerActivityView;

import java.util.List;

public interface QueAndAnswerPresenter extends Presenter<QueAndAnswerActivityView> {
    /**
     * page selects which page of the list to load.
     */
    void responseList(final int page, int device);

    void responseDel(List<Integer> ids);
}
