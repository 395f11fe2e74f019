/*
 * Presenter contract for sending prebuilt expression actions. buildData supplies the action list,
 * and judgePlusOrS decides whether a chosen action is sent directly or only after a scene lookup
 * or an entry step.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.tts.ExpressionTodo;
import com.minonix.wonderfull.puddingplus.video.ui.view.ExpressionFragmentView;

import java.util.ArrayList;

public interface ExpressionFragmentPresenter extends Presenter<ExpressionFragmentView> {

    void sendExpression(ExpressionTodo expressionTodo);

    ArrayList<ExpressionTodo> buildData();

    void judgePlusOrS(boolean onlyEnter, ExpressionTodo expressionTodo);

    void getMasterScene(ExpressionTodo expressionTodo);

    void enterTtsScene(ExpressionTodo expressionTodo);

}
