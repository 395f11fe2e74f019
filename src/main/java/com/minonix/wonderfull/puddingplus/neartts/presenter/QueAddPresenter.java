/*
 * Declares the call that saves a question and answer, either as a new entry or as an edit of entry
 * id.
 */
package com.minonix.wonderfull.puddingplus.neartts.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.neartts.ui.view.QueAndAnsActivityView;

public interface QueAddPresenter extends Presenter<QueAndAnsActivityView> {
    void responseSave(String ques, String ans, boolean isEdit, int id);
}
