/*
 * Defines the playable entry that HomePageCateItem and GrowthPlanResource build and that screens
 * pass between each other as a Parcelable. Fields are set through setters. writeToParcel flattens
 * them in a fixed order, and the Parcel constructor reads them back in that same order. CREATOR
 * lets Android and createTypedArrayList rebuild instances, including the nested childs list.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A playable entry as the play screens pass it around: a category ("cate", "tag", "s_cls") or a
 * single resource ("leaf", "res"), or a shortcut act ("play", "morningcall", "bedtime",
 * "inter_story"). For a resource pid is its category; url is the cover of a category and the
 * content of a resource.
 */
public class HomePageCenterData implements Parcelable {

    private int id;
    private int pid;
    private String act;
    private String title;
    private String description;
    private String thumb;
    private String url;
    private String src;
    // 播放类型
    private String playType;
    // 时长，单位秒
    private long length;
    // 收藏id，0为未收藏
    private int favoriteId;
    // 所属栏目的封面
    private String cateImageUrl;
    /**
     * Child entries of the same type; each child goes through the same parcel code, so nested
     * entries are flattened recursively.
     */
    private List<HomePageCenterData> childs;

    public HomePageCenterData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(int favoriteId) {
        this.favoriteId = favoriteId;
    }

    /**
     * Any favorite id above 0 counts as collected.
     */
    public boolean isFavorite() {
        // Negative ids count as not collected, the same as 0.
        return favoriteId > 0;
    }

    public String getCateImageUrl() {
        return cateImageUrl;
    }

    public void setCateImageUrl(String cateImageUrl) {
        this.cateImageUrl = cateImageUrl;
    }

    public List<HomePageCenterData> getChilds() {
        return childs;
    }

    public void setChilds(List<HomePageCenterData> childs) {
        this.childs = childs;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * The write order must match the read order of HomePageCenterData(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in the constructor at the same
        // position. A mismatch shifts every later value; for example, reading length as an int
        // would misread everything after it.
        dest.writeInt(id);
        dest.writeInt(pid);
        dest.writeString(act);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(thumb);
        dest.writeString(url);
        dest.writeString(src);
        dest.writeString(playType);
        dest.writeLong(length);
        dest.writeInt(favoriteId);
        dest.writeString(cateImageUrl);
        // Writes the list size and then each child through its own writeToParcel, so nesting is
        // flattened recursively.
        dest.writeTypedList(childs);
    }

    /**
     * Protected, so only CREATOR, subclasses and this package build instances from a parcel.
     */
    protected HomePageCenterData(Parcel in) {
        id = in.readInt();
        pid = in.readInt();
        act = in.readString();
        title = in.readString();
        description = in.readString();
        thumb = in.readString();
        url = in.readString();
        src = in.readString();
        playType = in.readString();
        length = in.readLong();
        favoriteId = in.readInt();
        cateImageUrl = in.readString();
        // writeTypedList writes -1 for a null list, which createTypedArrayList reads back as null.
        childs = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<HomePageCenterData> CREATOR = new Creator<HomePageCenterData>() {
        @Override
        public HomePageCenterData createFromParcel(Parcel source) {
            // Reads from the parcel's current position, so the parcel must sit at the start of an
            // entry written by writeToParcel.
            return new HomePageCenterData(source);
        }

        @Override
        public HomePageCenterData[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcelable machinery
            // fills.
            return new HomePageCenterData[size];
        }
    };
}
