/*
 * Plain bean for a server reply: a status code, a message and a payload of type T, set and read
 * through accessors.
 */
package com.minonix.appcommon.network;

import java.io.Serializable;

/**
 * Envelope of every server reply: result 0 means success, any other value is an error code with
 * msg describing it; data holds the payload of type T. Serializable, so a response can travel in
 * an Intent when its payload is serializable too.
 */
public class BaseResponse<T> implements Serializable {
    /**
     * Fixed, so a serialized response can still be read after the class is rebuilt, as long as its
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Stays 0 until set, which the envelope's convention reads as success.
     */
    private int result;

    private String msg;

    private T data;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Relies on the payload's own toString, so the output is only as informative as the
        // payload type makes it.
        return "BaseResponse{result=" + result + ", msg=" + msg + ", data=" + data + "}";
    }
}
