/*
 * Fixed value holder: the values are set only through the constructor, there are no setters, and
 * it does not implement Serializable.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * An expression the robot can show: its label, the expression code sent to the robot and the
 * icon shown for it.
 */
public class EmotionData {
    private String name;
    private int type;
    /**
     * Holds an int id rather than an image, so drawing the icon needs a resource lookup.
     */
    private int iconResourceId;

    public EmotionData(String name, int type, int iconResourceId) {
        this.name = name;
        this.type = type;
        this.iconResourceId = iconResourceId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getIconResourceId() {
        return iconResourceId;
    }
}
