/*
 * Plain holder for a feedback message, adding a title, a description, a contact string and a
 * numeric type to the inherited request fields. No field is checked. type reads 0 when never set,
 * which its field comment gives as a suggestion.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Feedback sent to the feedback host.
 */
public class SuggestReqData extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String title;
    private String description;
    // contact of the sender
    private String contract;
    // 0 is a suggestion
    private int type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getContract() {
        return contract;
    }

    public void setContract(String contract) {
        this.contract = contract;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
