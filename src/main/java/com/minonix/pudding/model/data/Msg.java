/*
 * Holds one message as a serializable bean: its text, its timing and its attachments. The
 * attachments are images, articles, videos, promotion urls and a nested Data holding extra
 * content. It has no behaviour beyond getters and setters, so what each field means for a given
 * category is decided by the code that reads it.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A message from the message centre or a push. category tells the kind (-1 is a local date
 * title row whose content is the date).
 */
public class Msg implements Serializable {
    /**
     * Fixed so that stored messages stay readable after compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * -1 marks a locally built date title row rather than a server message.
     */
    private int category;
    private String content;
    // time shown, e.g. 10:20
    private String time;
    // date, e.g. 2017-05-12
    private String date;
    // 0 read
    private int unread;
    private String masterId;
    private String title;
    private String name;
    private String img;
    private String url;
    // resource id
    private int did;
    // category id
    private int fid;
    /**
     * Kept apart from category; the two are separate ints.
     */
    private int type;
    private ArrayList<String> images;
    private List<MsgArticle> articles;
    private List<MsgVideo> videos;
    // operation (promotion) entries
    private List<MsgOperate> urls;
    /**
     * Serializing a Msg also serializes Data and every list element, so those classes must be
     * Serializable.
     */
    private Data data;

    /**
     * Extra data of a message; a video call message keeps its text here.
     */
    public static class Data implements Serializable {
        /**
         * Data has its own serial version because it is serialized as a separate class.
         */
        private static final long serialVersionUID = 1L;

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public List<MsgArticle> getArticles() {
        return articles;
    }

    public void setArticles(List<MsgArticle> articles) {
        this.articles = articles;
    }

    public List<MsgVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<MsgVideo> videos) {
        this.videos = videos;
    }

    /**
     * Returns the promotion entries, which are different from the single url field despite the
     * name.
     */
    public List<MsgOperate> getUrls() {
        return urls;
    }

    public void setUrls(List<MsgOperate> urls) {
        this.urls = urls;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
