/*
 * Serializable record of one question and answer pair with its int id, set and read as given.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * A custom question and the answer the robot gives to it.
 */
public class ResponseListData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This id is what ResponseDelReq lists for deletion and ResponseSaveReq sends to change an
     * existing entry.
     */
    private int id;
    private String question;
    private String response;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
