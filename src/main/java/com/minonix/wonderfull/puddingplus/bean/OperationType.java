/*
 * Serializable record of four strings, each set and read as given.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * Native page an operation (promotion) opens. type picks the page ("1" near TTS, "2" video,
 * "3" moments, "4" moments settings, "5" gallery, "6" growth plan, "11" a play list); id, title and
 * img describe the play list for type "11".
 */
public class OperationType implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * type is a String, so callers compare it with equals against text such as "11"; equals
     * against the number 11 is always false.
     */
    private String type;
    /**
     * id is text too, even where it names a play list.
     */
    private String id;
    private String title;
    private String img;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
