/*
 * Serializable wrapper around a list of HabitData.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HabitListData implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Gson maps the JSON key list onto this field, so the name habitDatas never appears in the
     * JSON.
     */
    @SerializedName("list")
    private List<HabitData> habitDatas;

    public List<HabitData> getHabitDatas() {
        return habitDatas;
    }

    public void setHabitDatas(List<HabitData> habitDatas) {
        this.habitDatas = habitDatas;
    }
}
