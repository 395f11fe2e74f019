/*
 * Holds the three string fields shared by action records, filled either directly or from a JSON
 * object. Its constructors are package-private, so instances come from subclasses in this package
 * such as HumanAiData.
 */
package com.minonix.wonderfull.puddingplus.service.data;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseData {

    private String action_info;
    private String action;
    private String date;

    BaseData(String action_info, String action, String date) {
        this.action_info = action_info;
        this.action = action;
        this.date = date;
    }

    /**
     * getString throws JSONException when action_info, action or date is missing, so an incomplete
     * object fails to construct instead of leaving null fields.
     */
    BaseData(final JSONObject jsonObject) throws JSONException {
        this.action_info = jsonObject.getString("action_info");
        this.action = jsonObject.getString("action");
        this.date = jsonObject.getString("date");
    }

    public String getAction_info() {
        return action_info;
    }

    public void setAction_info(String action_info) {
        this.action_info = action_info;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
