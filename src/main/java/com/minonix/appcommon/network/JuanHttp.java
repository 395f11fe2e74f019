/*
 * Bean holding the two parts of an outgoing request, an action name and a payload of any type.
 */
package com.minonix.appcommon.network;

/**
 * Request body posted to the server: the action names the operation, data carries its
 * parameters. Serialized by Gson as {"action": ..., "data": ...}.
 */
public class JuanHttp {

    private String action;

    /**
     * Declared as Object, so any payload fits; its runtime type decides how it is serialized.
     */
    private Object data;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
