package com.minonix.wonderfull.puddingplus.bean.tts;

import com.minonix.appcommon.util.JsonUtil;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

public class PlusSendTTSReq extends JuanReqData {
    private String todo;

    public String getTodo() {
        return todo;
    }

    /**
     * Serialized immediately, so later changes to the passed object are not reflected in this
     * request.
     */
    public void setTodo(ExpressionTodo todo) {
        this.todo = JsonUtil.toJsonString(todo);
    }
}
