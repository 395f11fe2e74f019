/*
 * Describes one section of a TTS listing: a name, a background image, a title image and the list
 * of TtsNewResponseItem entries in it.
 */
package com.minonix.wonderfull.puddingplus.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TtsNewResponseTopic {

    private String name;
    /**
     * bgimg: 分区的背景图替换成itembg
     */
    @SerializedName(value = "bgimg")
    private String itemBg;

    private List<TtsNewResponseItem> list;

    /**
     * titimg has no SerializedName, so its JSON key is titimg itself.
     */
    private String titimg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the value read from the bgimg key, or null when that key was absent.
     */
    public String getItemBg() {
        return itemBg;
    }

    public void setItemBg(String itemBg) {
        this.itemBg = itemBg;
    }

    public List<TtsNewResponseItem> getList() {
        return list;
    }

    public void setList(List<TtsNewResponseItem> list) {
        this.list = list;
    }

    public String getTitimg() {
        return titimg;
    }

    public void setTitimg(String titimg) {
        this.titimg = titimg;
    }

}
