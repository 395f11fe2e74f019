/*
 * Request body asking for a resource to be played. On top of the JuanReqData fields it carries a
 * category id, a resource id, a source string, an action code and a type string.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

public class PlayResourceReq extends JuanReqData {

    /**
     * The ACT_ constants are the values meant for setAct; the codes jump from 4 straight to 8.
     */
    public static final int ACT_CURRENT = 0;// 当前
    public static final int ACT_PRE = 1;// 上一首
    public static final int ACT_NEXT = 2;// 下一首
    public static final int ACT_MASTER_PRE = 3;// 大师上一首
    public static final int ACT_MASTER_NEXT = 4;// 大师下一首
    public static final int ACT_COLLECTION = 8;// 收藏列表
    public static final int ACT_CHILDREN_MORINING = 9;// 儿童晨间
    public static final int ACT_CHILDREN_NIGHT = 10;// 儿童夜园
    public static final int ACT_CHILDREN_HISSTORY = 11;// 儿童历史
    public static final int ACT_INTERSTORY = 12; // 互动故事
    private static final long serialVersionUID = 1L;
    private static final String VIDEO_TYPE = "idle";
    /**
     * Gson sends mCategoryId under the key catid and mResId under id, not under their Java names.
     */
    @SerializedName("catid")
    private int mCategoryId;
    @SerializedName("id")
    private int mResId;
    private String src;
    private int act;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Writes the fixed VIDEO_TYPE value into type, replacing anything set earlier through setType.
     */
    public void setVideoType() {
        this.type = VIDEO_TYPE;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(int categoryId) {
        this.mCategoryId = categoryId;
    }

    public int getResId() {
        return mResId;
    }

    public void setResId(int resId) {
        this.mResId = resId;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

}
