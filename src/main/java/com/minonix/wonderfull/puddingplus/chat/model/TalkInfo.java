/*
 * Mutable record of one conversation line: the date and time, what the user said and what Dasom
 * said, each kept as a String with no parsing.
 */
package com.minonix.wonderfull.puddingplus.chat.model;

public class TalkInfo {


    String date, time, userTalk, dasomTalk;

    /**
     * Arguments are positional Strings, so the user text must come before the Dasom text or the
     * two sides swap without any error.
     */
    public TalkInfo(String date, String time, String userTalk, String dasomTalk) {
        this.date = date;
        this.time = time;
        this.userTalk = userTalk;
        this.dasomTalk = dasomTalk;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserTalk() {
        return userTalk;
    }

    public void setUserTalk(String userTalk) {
        this.userTalk = userTalk;
    }

    public String getDasomTalk() {
        return dasomTalk;
    }

    public void setDasomTalk(String dasomTalk) {
        this.dasomTalk = dasomTalk;
    }
}
