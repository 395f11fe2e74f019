/*
 * Serializable holder for one quick phrase: a display name, a spoken text, an icon and a type. The
 * choice between content and name by type is not made here; callers read type and pick the string
 * themselves. An unset type reads as 0, which selects name.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * One quick phrase of a TTS topic. With type 1 the robot says content, otherwise it says name.
 */
public class TtsNewResponseItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String content;
    private String icon;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
