/*
 * Describes one media item played by a morning-radio alarm: title, description, length in seconds,
 * play order, source id, cover image and two step fields. It is both Serializable and Parcelable.
 * MorningCall writes lists of it with writeTypedList and reads them back through CREATOR, which
 * calls the Parcel constructor.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 晨间电台 播报播放数据
 */
public class MorningCallData implements Parcelable, Serializable {

    // 媒体说明
    private String description;

    // 媒体标题
    private String title;

    // 资源文件总时长 （秒）
    private long length;

    // 顺序
    private int order;

    // (1-http 2-aug自定义 3-云平台)
    private int srcid;

    // 媒体封面
    private String img;

    // aug 插图片的描述 步骤
    private String desStart;

    // aug Step name 步骤资源 名字
    private String step_name;

    public String getStep_name() {
        return step_name;
    }

    public void setStep_name(String step_name) {
        this.step_name = step_name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getSrcid() {
        return srcid;
    }

    public void setSrcid(int srcid) {
        this.srcid = srcid;
    }

    public String getDesStart() {
        return desStart;
    }

    public void setDesStart(String desStart) {
        this.desStart = desStart;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Builds an empty item, with strings null and numbers zero, to be filled through the setters.
     */
    public MorningCallData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order order, title, description, length, srcid, desStart, img,
        // step_name, which differs from declaration order and must stay in step with the Parcel
        // constructor. writeString accepts null, so unset strings come back as null.
        dest.writeInt(this.order);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeLong(this.length);
        dest.writeInt(this.srcid);
        dest.writeString(this.desStart);
        dest.writeString(this.img);
        dest.writeString(this.step_name);
    }

    /**
     * Reads in exactly the writeToParcel order. Swapping the two string reads, for example, would
     * put the title into description and the description into title.
     */
    protected MorningCallData(Parcel in) {
        this.order = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.length = in.readLong();
        this.srcid = in.readInt();
        this.desStart = in.readString();
        this.img = in.readString();
        this.step_name = in.readString();
    }

    /**
     * Lets Parcel, and createTypedArrayList in MorningCall, build MorningCallData instances and
     * arrays.
     */
    public static final Creator<MorningCallData> CREATOR = new Creator<MorningCallData>() {
        @Override
        public MorningCallData createFromParcel(Parcel source) {
            return new MorningCallData(source);
        }

        @Override
        public MorningCallData[] newArray(int size) {
            return new MorningCallData[size];
        }
    };
}
