/*
 * Extracts one action description from a message JSON string into string fields. The expected path
 * is data.messages[0].data.action. That object holds type, address, startpos and endpos, plus a
 * nested filter holding category and location. Any parse failure is printed and leaves the fields
 * not yet set as null. Setters let callers fill in or override fields afterwards.
 */
package com.minonix.pudding.model.data;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析消息中的action
 * 
 */
public class MsgAction implements Serializable {


    private static final long serialVersionUID = 1L;
    private String actionType;
    private String actionAddress;
    private String actionStartpos;
    private String actionEndpos;

    private String filterCategory;

    private String filterLocation;

    public MsgAction(String actionStr) {
        parseJson(actionStr);
    }

    private void parseJson(String actionStr) {
        // Null or empty input leaves every field null.
        if (TextUtils.isEmpty(actionStr)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(actionStr);
            // If "data" is absent, optJSONObject returns null and the next call throws; the catch
            // below then ends parsing with all fields null.
            JSONArray messages = root.optJSONObject("data").optJSONArray("messages");
            if (messages != null && messages.length() > 0) {
                // Only the first message is read. For example,
                // {"data":{"messages":[{"data":{"action":{"type":"t"}}}]}} sets actionType to "t"
                // and the other three action fields to empty strings.
                JSONObject message = (JSONObject) messages.get(0);
                JSONObject action = message.optJSONObject("data").optJSONObject("action");
                parseAction(action);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionAddress() {
        return actionAddress;
    }

    public void setActionAddress(String actionAddress) {
        this.actionAddress = actionAddress;
    }

    public String getActionStartpos() {
        return actionStartpos;
    }

    public void setActionStartpos(String actionStartpos) {
        this.actionStartpos = actionStartpos;
    }

    public String getActionEndpos() {
        return actionEndpos;
    }

    public void setActionEndpos(String actionEndpos) {
        this.actionEndpos = actionEndpos;
    }

    public String getFilterCategory() {
        return filterCategory;
    }

    public void setFilterCategory(String filterCategory) {
        this.filterCategory = filterCategory;
    }

    public String getFilterLocation() {
        return filterLocation;
    }

    public void setFilterLocation(String filterLocation) {
        this.filterLocation = filterLocation;
    }

    private void parseAction(JSONObject actionJs) {
        if (actionJs != null) {
            try {
                // optString yields an empty string for a missing key, so once an action object is
                // present all four fields become non-null.
                actionType = actionJs.optString("type");
                actionAddress = actionJs.optString("address");
                actionStartpos = actionJs.optString("startpos");
                actionEndpos = actionJs.optString("endpos");
                JSONObject filter = actionJs.optJSONObject("filter");
                parseFilter(filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void parseFilter(JSONObject filter) {
        // Without a filter object, category and location stay null rather than empty.
        if (filter != null) {
            try {
                filterCategory = filter.optString("category");
                filterLocation = filter.optString("location");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
