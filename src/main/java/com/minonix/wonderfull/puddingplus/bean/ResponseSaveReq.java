/*
 * Request data that adds an id, a question and an answer on top of JuanReqData.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Request to save a custom question and answer; without an id a new entry is created.
 */
public class ResponseSaveReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * An unset id holds 0, the int default, which is what a request for a new entry sends; to edit
     * an entry, copy its id from ResponseListData.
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
