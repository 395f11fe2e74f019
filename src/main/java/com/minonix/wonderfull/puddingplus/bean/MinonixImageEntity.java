/*
 * Parcelable media item that Android can pass between components. writeToParcel flattens every
 * field in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that order. The two display getters turn time and length into text through DateUtil. The other
 * members only store values.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.minonix.wonderfull.puddingplus.common.DateUtil;

/**
 * A picture or video shown in the gallery. category tells where it comes from: 0 cloud album,
 * 1 local snapshot or recording, 2 family moments, 3 message centre. In the gallery grid, type 0
 * is a date title row and type 1 a picture; index is the picture's column (0 to 3).
 */
public class MinonixImageEntity implements Parcelable {

    /**
     * id, type, category and index all start at 0, so an unset item reads as a title row from the
     * cloud album at column 0.
     */
    private int id;
    private int type;
    private int category;
    private int index;
    private boolean isVideo;
    // local file of the picture (or of the video's cover)
    private String imagePath;
    // thumbnail address
    private String thumb;
    // address of the picture or video itself
    private String content;
    // video length in seconds
    private int length;
    // when it was taken, ms
    private long time;

    public MinonixImageEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * The setter keeps the field's name, so it is setIsVideo while the getter is isVideo.
     */
    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The day it was taken, as shown on the title rows; empty when time is not set.
     */
    public String getDateTitle() {
        return DateUtil.getDate2(time);
    }

    /**
     * The video length as text, e.g. 00:01:05.
     */
    public String getVideoDuration() {
        // Multiplying by 1000L makes the product a long: 65 s gives 65000 ms, and lengths above
        // 2147483 s do not wrap as int math would.
        return DateUtil.getDurationStr(length * 1000L);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor.
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeInt(category);
        dest.writeInt(index);
        // The flag goes as one byte, 1 for true and 0 for false, and the constructor reads it back
        // with the matching check.
        dest.writeByte(isVideo ? (byte) 1 : (byte) 0);
        // writeString accepts null and readString gives null back, so unset paths survive the
        // round trip.
        dest.writeString(imagePath);
        dest.writeString(thumb);
        dest.writeString(content);
        dest.writeInt(length);
        dest.writeLong(time);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. A new field must go at the same
     * position in both, or every later value is read from the wrong bytes.
     */
    protected MinonixImageEntity(Parcel in) {
        id = in.readInt();
        type = in.readInt();
        category = in.readInt();
        index = in.readInt();
        // Any nonzero byte counts as true.
        isVideo = in.readByte() != 0;
        imagePath = in.readString();
        thumb = in.readString();
        content = in.readString();
        length = in.readInt();
        time = in.readLong();
    }

    /**
     * Android finds this public static CREATOR field by name to rebuild items and arrays from a
     * Parcel; newArray only allocates, leaving every slot null.
     */
    public static final Creator<MinonixImageEntity> CREATOR = new Creator<MinonixImageEntity>() {
        @Override
        public MinonixImageEntity createFromParcel(Parcel source) {
            return new MinonixImageEntity(source);
        }

        @Override
        public MinonixImageEntity[] newArray(int size) {
            return new MinonixImageEntity[size];
        }
    };
}
