/*
 * Serializable scene record whose isScene methods each compare key with one Base constant, so
 * callers can branch on the scene without string literals.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.minonix.wonderfull.puddingplus.Base;

import java.io.Serializable;

/**
 * Scene the PLUS master is in (key, one of the Base.PLUS_SCENE_ names) and whether a new action
 * may interrupt it: type 0 yes, 1 no, 2 after the user confirms.
 */
public class MasterSceneData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String key;
    // name shown to the user
    private String name;
    /**
     * Kept as a plain int with no helper for the three interrupt cases; callers compare it with 0,
     * 1 and 2 themselves.
     */
    private int type;
    /**
     * Extra text carried as given; nothing here parses it.
     */
    private String extras;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    /**
     * The constant sits on the left of equals, so a null key gives false instead of throwing. With
     * key null, every isScene method returns false.
     */
    public boolean isSceneMedio() {
        return Base.PLUS_SCENE_MEDIO.equals(key);
    }

    public boolean isSceneRkid() {
        return Base.PLUS_SCENE_RKID.equals(key);
    }

    public boolean isSceneVideo() {
        return Base.PLUS_SCENE_VIDEO.equals(key);
    }

    public boolean isSceneMainmenu() {
        return Base.PLUS_SCENE_MAINMENU.equals(key);
    }

    public boolean isSceneNoui() {
        return Base.PLUS_SCENE_NOUI.equals(key);
    }
}
