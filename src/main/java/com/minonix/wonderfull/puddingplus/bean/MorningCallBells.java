/*
 * Holds one bell a morning call alarm can ring with, as a bean that Android components can pass
 * either as a Parcel or through Java serialization. writeToParcel writes the five fields, the
 * Parcel constructor reads them back in the same order, and CREATOR hands Android that
 * constructor.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A bell (ringtone) that a morning call alarm can ring with. selected is 1 for the bell the alarm
 * uses.
 */
public class MorningCallBells implements Parcelable, Serializable {

    private int id;
    // resource id played as a preview
    private int srcid;
    private String title;
    private String img;
    private int selected;

    public MorningCallBells() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSrcid() {
        return srcid;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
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

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        // Zero, since the bell holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeInt(id);
        dest.writeInt(srcid);
        dest.writeString(title);
        dest.writeString(img);
        dest.writeInt(selected);
    }

    /**
     * Reads in exactly the order writeToParcel wrote: id, srcid, title, img, selected. Any other
     * order would put ints into the wrong fields or read strings where ints were written.
     */
    protected MorningCallBells(Parcel in) {
        id = in.readInt();
        srcid = in.readInt();
        title = in.readString();
        img = in.readString();
        selected = in.readInt();
    }

    /**
     * Lets Android rebuild a bell from a Parcel, and newArray gives the typed array it fills when
     * a list of bells is read back.
     */
    public static final Creator<MorningCallBells> CREATOR = new Creator<MorningCallBells>() {
        @Override
        public MorningCallBells createFromParcel(Parcel source) {
            return new MorningCallBells(source);
        }

        @Override
        public MorningCallBells[] newArray(int size) {
            return new MorningCallBells[size];
        }
    };
}
