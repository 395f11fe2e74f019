/*
 * Serializable quick-reply record of four text fields, each stored and returned as is.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * A quick reply. type "1" sends content as a robot action list, any other type speaks name.
 */
public class ChatResponseData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Kept as a String, so the test is against the text "1"; a null or any other value falls into
     * the speak-name case.
     */
    private String type;
    /**
     * Only used when type is "1"; otherwise name is the field that counts.
     */
    private String content;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
