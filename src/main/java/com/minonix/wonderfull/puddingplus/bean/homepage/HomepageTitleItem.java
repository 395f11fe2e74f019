/*
 * Holds one homepage title entry and lets Android pass it between components as a Parcelable. The
 * public constructor fills every field except isOpen and des_more, which keep 0 and null until
 * their setters run. writeToParcel and the protected Parcel constructor form a pair: one writes
 * the fields in a fixed order and the other reads them back in that same order. CREATOR is the
 * hook Android uses to rebuild instances from a Parcel through that constructor.
 */
package com.minonix.wonderfull.puddingplus.bean.homepage;

import android.os.Parcel;
import android.os.Parcelable;

public class HomepageTitleItem implements Parcelable {
    private int     id;
    /**
     * Int rather than boolean, so it goes into the Parcel with writeInt, not as a flag byte.
     */
    private int     isOpen;
    private String  title;
    private String  des;
    private String  icon;
    private String  topicname; //小标题
    private boolean isGrowthPlan;
    private boolean isBabyAchievement;
    private boolean isBilingual;

    /**
     * haveBaby and notHaveBaby are separate flags, so the constructor and setters accept them both
     * true or both false.
     */
    private boolean haveBaby;    //有宝宝
    private boolean notHaveBaby; //无宝宝

    private boolean isBabyStir;
    private boolean isBest;
    private boolean isFavorite;
    private boolean isHabit;

    private String des_more;


    /**
     * isOpen is not a parameter here, so it stays 0 until setIsOpen is called.
     */
    public HomepageTitleItem(int id, String title, String des, String icon, String topicname, boolean isGrowthPlan, boolean isBabyAchievement, boolean isBilingual, boolean haveBaby, boolean notHaveBaby, boolean isBabyStir, boolean isBest, boolean isFavorite, boolean isHabit) {
        this.id = id;
        this.title = title;
        this.des = des;
        this.icon = icon;
        this.topicname = topicname;
        this.isGrowthPlan = isGrowthPlan;
        this.isBabyAchievement = isBabyAchievement;
        this.isBilingual = isBilingual;
        this.haveBaby = haveBaby;
        this.notHaveBaby = notHaveBaby;
        this.isBabyStir = isBabyStir;
        this.isBest = isBest;
        this.isFavorite = isFavorite;
        this.isHabit = isHabit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTopicname() {
        return topicname;
    }

    public void setTopicname(String topicname) {
        this.topicname = topicname;
    }

    public boolean isGrowthPlan() {
        return isGrowthPlan;
    }

    public void setGrowthPlan(boolean isGrowthPlan) {
        this.isGrowthPlan = isGrowthPlan;
    }

    public boolean isBabyAchievement() {
        return isBabyAchievement;
    }

    public void setBabyAchievement(boolean isBabyAchievement) {
        this.isBabyAchievement = isBabyAchievement;
    }

    public boolean isBilingual() {
        return isBilingual;
    }

    public void setBilingual(boolean isBilingual) {
        this.isBilingual = isBilingual;
    }

    public boolean isHaveBaby() {
        return haveBaby;
    }

    public void setHaveBaby(boolean haveBaby) {
        this.haveBaby = haveBaby;
    }

    public boolean isNotHaveBaby() {
        return notHaveBaby;
    }

    public void setNotHaveBaby(boolean notHaveBaby) {
        this.notHaveBaby = notHaveBaby;
    }

    public boolean isBabyStir() {
        return isBabyStir;
    }

    public void setBabyStir(boolean isBabyStir) {
        this.isBabyStir = isBabyStir;
    }

    public boolean isBest() {
        return isBest;
    }

    public void setBest(boolean isBest) {
        this.isBest = isBest;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public boolean isHabit() {
        return isHabit;
    }

    public void setHabit(boolean isHabit) {
        this.isHabit = isHabit;
    }

    @Override
    public int describeContents() {
        // Zero means the Parcel holds no special objects such as file descriptors.
        return 0;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setDes_more(String des_more) {
        this.des_more = des_more;
    }

    public String getDes_more() {
        return des_more;
    }

    /**
     * Only id, isOpen, title, des, icon and the nine boolean flags go into the Parcel, so
     * topicname and des_more come back as null after a round trip. Each flag takes one byte: true
     * is written as 1 and false as 0. The flags follow their own order, with haveBaby and
     * notHaveBaby right after isGrowthPlan, which differs from the order of the field
     * declarations.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.isOpen);
        dest.writeString(this.title);
        dest.writeString(this.des);
        dest.writeString(this.icon);
        dest.writeByte(this.isGrowthPlan ? (byte) 1 : (byte) 0);
        dest.writeByte(this.haveBaby ? (byte) 1 : (byte) 0);
        dest.writeByte(this.notHaveBaby ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBabyAchievement ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBilingual ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBabyStir ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFavorite ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHabit ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must use exactly the types and order of writeToParcel. One misplaced read shifts every
     * later value, for example handing isBabyAchievement's byte to haveBaby. A flag is true for
     * any nonzero byte, so a stored 1 reads back as true.
     */
    protected HomepageTitleItem(Parcel in) {
        this.id = in.readInt();
        this.isOpen = in.readInt();
        this.title = in.readString();
        this.des = in.readString();
        this.icon = in.readString();
        this.isGrowthPlan = in.readByte() != 0;
        this.haveBaby = in.readByte() != 0;
        this.notHaveBaby = in.readByte() != 0;
        this.isBabyAchievement = in.readByte() != 0;
        this.isBilingual = in.readByte() != 0;
        this.isBabyStir = in.readByte() != 0;
        this.isBest = in.readByte() != 0;
        this.isFavorite = in.readByte() != 0;
        this.isHabit = in.readByte() != 0;
    }

    /**
     * Android looks up this static field by name when it unparcels the object.
     */
    public static final Creator<HomepageTitleItem> CREATOR = new Creator<HomepageTitleItem>() {
        @Override
        public HomepageTitleItem createFromParcel(Parcel source) {
            return new HomepageTitleItem(source);
        }

        @Override
        public HomepageTitleItem[] newArray(int size) {
            // The new array holds only nulls; callers fill in the slots.
            return new HomepageTitleItem[size];
        }
    };
}
