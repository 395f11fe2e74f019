/*
 * Carries what a title or class cell opens between Android components as a Parcelable whose fields
 * are fixed at construction. writeToParcel writes id, title, des, icon and attr in that order, and
 * the protected Parcel constructor reads them back in the same order. CREATOR is how the platform
 * rebuilds an instance, or an array of them, from a Parcel.
 */
package com.minonix.wonderfull.puddingplus.bean.resource;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a module title or a class cell of the catalogue opens: the module or category id, its
 * title and attr, "mod" for a module and "cls" for a class (column).
 */
public class AllResourceTitleItem implements Parcelable {
    private static final String ATTR_CLASS = "cls";
    private static final String ATTR_MOD = "mod";

    private int id;
    private String title;
    private String des;
    private String icon;
    private String attr;

    public AllResourceTitleItem(int id, String title, String des, String icon, String attr) {
        this.id = id;
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.attr = attr;
    }

    /**
     * A class cell: attr is the act of the category.
     */
    public AllResourceTitleItem(int id, String title, String attr) {
        // des and icon stay null. Parcel writeString and readString carry null, so they come back
        // as null after a parcel round trip.
        this(id, title, null, null, attr);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getIcon() {
        return icon;
    }

    public String getAttr() {
        return attr;
    }

    /**
     * The comparison is exact and made on the constant, so a null attr gives false.
     */
    public boolean isClass() {
        return ATTR_CLASS.equals(attr);
    }

    public boolean isMod() {
        return ATTR_MOD.equals(attr);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The write order must match AllResourceTitleItem(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(des);
        dest.writeString(icon);
        dest.writeString(attr);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding a field means adding it at the same
     * position in both, or every later value is read into the wrong field.
     */
    protected AllResourceTitleItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        des = in.readString();
        icon = in.readString();
        attr = in.readString();
    }

    public static final Creator<AllResourceTitleItem> CREATOR = new Creator<AllResourceTitleItem>() {
        @Override
        public AllResourceTitleItem createFromParcel(Parcel source) {
            return new AllResourceTitleItem(source);
        }

        @Override
        public AllResourceTitleItem[] newArray(int size) {
            return new AllResourceTitleItem[size];
        }
    };
}
