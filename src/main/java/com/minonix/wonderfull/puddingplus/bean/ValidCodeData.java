/*
 * Holds a validation code read from the JSON key newcode, plus an integer validtm that is zero
 * when absent.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidCodeData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The Java name code differs from the JSON key newcode. Renaming the field leaves the wire
     * format unchanged as long as the annotation stays.
     */
    @SerializedName(value = "newcode")
    private String code;

    private int validtm;

    public int getValidtm() {
        return validtm;
    }

    public void setValidtm(int validtm) {
        this.validtm = validtm;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
