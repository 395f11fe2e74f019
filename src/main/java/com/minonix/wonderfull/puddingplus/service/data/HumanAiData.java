/*
 * Extends the base action record with a content string and copies all four fields into an Android
 * Bundle, using the same keys as the JSON.
 */
package com.minonix.wonderfull.puddingplus.service.data;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class HumanAiData extends BaseData {
    private String content;

    // 构造函数
    public HumanAiData(String action_info, String action, String date) {
        // This constructor leaves content null until setContent is called.
        super(action_info, action, date);
    }

    /**
     * content is also read with getString, so JSON without it throws just as it does for the base
     * fields.
     */
    public HumanAiData(final JSONObject jsonObject) throws JSONException {
        super(jsonObject);
        this.content = jsonObject.getString("content");
    }

    //一下get、set方法
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Keys match the JSON names, so a receiver can rebuild the record from the Bundle; a null
     * content is stored as a null string.
     */
    public Bundle getBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("action_info",this.getAction_info());
        bundle.putString("action",this.getAction());
        bundle.putString("date",this.getDate());
        bundle.putString("content",this.getContent());
        return bundle;
    }
}
