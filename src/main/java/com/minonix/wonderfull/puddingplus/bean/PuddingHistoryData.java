/*
 * Holds one page of PuddingHistory entries together with the is_more flag, which tells whether
 * further pages remain.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PuddingHistoryData implements Serializable {

    private List<PuddingHistory> list;

    /**
     * Read from the JSON key is_more and stays false when that key is absent.
     */
    @SerializedName(value = "is_more")
    private boolean isMore;

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    public List<PuddingHistory> getList() {
        return list;
    }

    public void setList(List<PuddingHistory> list) {
        this.list = list;
    }

}
