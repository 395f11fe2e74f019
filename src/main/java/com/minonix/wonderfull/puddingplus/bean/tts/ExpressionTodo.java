/*
 * Both the action name and its step list are set only by the constructor, with no setters. The
 * list is kept as the same reference, not copied, so later changes the caller makes to it show
 * through here.
 */
package com.minonix.wonderfull.puddingplus.bean.tts;

import java.util.List;

/**
 * A command for the robot's actor, sent as JSON in PlusSendTTSReq.todo: "EnterActor" and
 * "ExitActor" switch the scene and carry no steps, "PlayAction" runs the steps in data.
 */
public class ExpressionTodo {
    private String action;
    private List<ExpressionTodoData> data;

    public ExpressionTodo(String action, List<ExpressionTodoData> data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public List<ExpressionTodoData> getData() {
        return data;
    }
}
