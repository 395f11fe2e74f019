/*
 * Wraps a list of ResponseListData entries read from the JSON key list into the responseListDatas
 * field; the list is null when the key is absent.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseList implements Serializable {

    private static final long serialVersionUID = 1L;
    @SerializedName(value = "list")
    private List<ResponseListData> responseListDatas;

    public List<ResponseListData> getResponseListDatas() {
        return responseListDatas;
    }

    public void setResponseListDatas(List<ResponseListData> responseListDatas) {
        this.responseListDatas = responseListDatas;
    }

}
