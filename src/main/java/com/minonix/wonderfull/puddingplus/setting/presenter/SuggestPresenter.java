/*
 * Declares the one feedback call a SuggestView presenter handles, taking a description and a
 * contract string.
 */
package com.minonix.wonderfull.puddingplus.setting.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.setting.ui.view.SuggestView;

public interface SuggestPresenter extends Presenter<SuggestView> {
    void addSuggestInfo(String description,String contract);
}
