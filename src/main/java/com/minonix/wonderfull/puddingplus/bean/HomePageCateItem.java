/*
 * Holds one item of a home page module, catalogue page or search result and converts it into a
 * HomePageCenterData for playback. The act string picks the kind of item through isResource and
 * isWebPage, and type marks baby moment videos. Two fields, moudleId and lineLast, are set by the
 * app rather than by the data. buildHomePageCenterData merges the album and song naming schemes
 * into one title, thumb and url.
 */
package com.minonix.wonderfull.puddingplus.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * One category or resource inside a home page module, a catalogue page or a search result. act
 * tells what a tap does: "res" plays the resource, "web" opens content as a web page, other acts
 * ("cate", "tag", "leaf", "s_cls", "play", ...) go through PlayUtil.startPlayStatus. Albums carry
 * title and thumb, songs name and pic. Baby moment previews use type 0/10 for pictures and 1/11
 * for videos.
 */
public class HomePageCateItem implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * act values checked here.
     */
    public static final String ACT_RESOURCE = "res";
    public static final String ACT_WEB_PAGE = "web";
    /**
     * type values of the baby moment previews that are videos.
     */
    private static final int TYPE_VIDEO = 1;
    /**
     * Any other type, including 0 and 10, makes isBabyVideo false.
     */
    private static final int TYPE_SHARE_VIDEO = 11;

    private int id;
    // 资源所属栏目id
    private int pid;
    private String act;
    private int type;
    private String title;
    private String name;
    private String img;
    private String thumb;
    private String pic;
    // 宝宝动态预览图
    private String preview;
    private String src;
    // 网页地址或资源内容
    private String content;
    /**
     * Copied unchanged into HomePageCenterData.length.
     */
    private long length;
    // 资源总数
    private int total;
    // 双语课程星级
    private int star;
    private boolean locked;
    // 1为最热 / 最新标记
    private int hots;
    private int news;
    // 一周主题
    private String nickname;
    // 发展领域
    private String field;
    /**
     * Set by the app: the module the item was shown in, and whether it ends a grid line.
     */
    private int moudleId;
    /**
     * Neither field is read or copied by buildHomePageCenterData.
     */
    private boolean lineLast;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPreview() {
        return preview;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public int getMoudleId() {
        return moudleId;
    }

    public void setMoudleId(int moudleId) {
        this.moudleId = moudleId;
    }

    public boolean isLineLast() {
        return lineLast;
    }

    public void setLineLast(boolean lineLast) {
        this.lineLast = lineLast;
    }

    public boolean isHots() {
        // Only exactly 1 is true; a value of 2 reads as false, like 0.
        return hots == 1;
    }

    public boolean isNews() {
        return news == 1;
    }

    public boolean isResource() {
        // equalsIgnoreCase returns false for a null act, so an item without act is neither a
        // resource nor a web page, while "RES" still counts as a resource.
        return ACT_RESOURCE.equalsIgnoreCase(act);
    }

    public boolean isWebPage() {
        return ACT_WEB_PAGE.equalsIgnoreCase(act);
    }

    public boolean isBabyVideo() {
        return type == TYPE_VIDEO || type == TYPE_SHARE_VIDEO;
    }

    /**
     * Builds the entry the play screens take. A resource gets its content as url and its picture
     * as category cover; a category gets its picture as url (the play list cover). Songs without
     * title and thumb fall back to name and pic.
     */
    public HomePageCenterData buildHomePageCenterData() {
        HomePageCenterData data = new HomePageCenterData();
        data.setId(id);
        data.setPid(pid);
        data.setAct(act);
        // Albums name themselves in title and songs in name. A null or empty title falls back to
        // name even if name is empty too.
        data.setTitle(TextUtils.isEmpty(title) ? name : title);
        // thumb wins over pic, so an album keeps its thumb and a song without thumb uses its pic.
        String thumbUrl = TextUtils.isEmpty(thumb) ? pic : thumb;
        data.setThumb(thumbUrl);
        // When present, img overrides the thumb for the cover; with img empty, the thumb chosen
        // above is reused.
        String cover = TextUtils.isEmpty(img) ? thumbUrl : img;
        // Trace: a song with act "res", no title, name "A", no thumb, pic "p.jpg" and no img gives
        // title "A", thumb "p.jpg", url = content and cateImageUrl "p.jpg". A category with img
        // "c.jpg" and thumb "t.jpg" gives thumb "t.jpg" and url "c.jpg".
        if (isResource()) {
            data.setUrl(content);
            data.setCateImageUrl(cover);
        } else {
            // Any act other than res, including web, lands here and gets the cover as url; content
            // and cateImageUrl are not copied.
            data.setUrl(cover);
        }
        // src and length are copied for every act, not just resources.
        data.setSrc(src);
        data.setLength(length);
        return data;
    }
}
