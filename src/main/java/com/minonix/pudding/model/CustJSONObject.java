/*
 * A JSONObject subclass marked Serializable with a fixed serialVersionUID of 1, so it can go where
 * Serializable objects are required.
 */
package com.minonix.pudding.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * JSON对象:序列化使用
 */
@SuppressWarnings("unused")
public class CustJSONObject extends JSONObject implements Serializable {
    private static final long serialVersionUID = 1L;
    public CustJSONObject(){
        super();
    }

    public CustJSONObject(JSONObject object){
    }
}
