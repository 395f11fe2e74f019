/*
 * Holds one list entry as five strings: message, type, date, mail sort and file. The constructor
 * sets all five together, and each has its own getter and setter.
 */
package com.minonix.wonderfull.puddingplus.chat.ui.contents;

public class ListContents {
    String msg;
    String type;
    String date;
    String mail_sort;
    String file;

    /**
     * Arguments are stored as given, in this order and without checks, so null or empty values
     * pass straight through.
     */
    public ListContents(String msg, String type, String date, String mail_sort, String file) {
        this.msg = msg;
        this.type = type;
        this.date = date;
        this.mail_sort = mail_sort;
        this.file = file;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMail_sort() {
        return mail_sort;
    }

    public void setMail_sort(String mail_sort) {
        this.mail_sort = mail_sort;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }


}
