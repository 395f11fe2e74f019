/*
 * Serializable record of one family moment, with type constants and predicates that fold the
 * shared picture and video kinds into the plain ones. buildMinonixImageEntity copies the media
 * fields into a MinonixImageEntity so the moment can be opened as a gallery item. Neither the
 * predicates nor the builder read or set category; it holds only what the list screen stores in
 * it.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * 描述:家庭动态的一条消息
 * <p>
 * type is the kind of content: 0 picture, 1 video, 2 voice, 3 text, 10 and 11 a shared picture
 * or video. content is the media url (or the text), thumb its preview, length the video or voice
 * length in seconds, time the creation time in milliseconds. The list screen reuses category for
 * its row kind (-1 date header, -2 picture or video, -3 voice, -4 text).
 */
public class FamilyDynamicsEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Codes for the type field; the shared kinds use 10 and 11, so isPic and isVideo each test two
     * values.
     */
    public static final int TYPE_PIC = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_VOICE = 2;
    public static final int TYPE_TEXT = 3;
    public static final int TYPE_SHARE_PIC = 10;
    public static final int TYPE_SHARE_VIDEO = 11;

    private int id;
    private int type;
    /**
     * Separate from type: the builder ignores it and always sets the gallery entry's category to
     * 2.
     */
    private int category;
    private String content;
    private String thumb;
    private int length;
    private long time;
    // 是否来自分享
    private boolean share;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public boolean getShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    /**
     * True for type 0 and type 10; for example, a shared picture with type 10 counts as a picture.
     */
    public boolean isPic() {
        return type == TYPE_PIC || type == TYPE_SHARE_PIC;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO || type == TYPE_SHARE_VIDEO;
    }

    /**
     * Voice and text have no shared variant, so these two predicates each test one value.
     */
    public boolean isVoice() {
        return type == TYPE_VOICE;
    }

    public boolean isText() {
        return type == TYPE_TEXT;
    }

    /**
     * The gallery entry of this picture or video (gallery category 2).
     */
    public MinonixImageEntity buildMinonixImageEntity() {
        // A new entity on each call, so setting fields on it does not change this moment.
        MinonixImageEntity entity = new MinonixImageEntity();
        entity.setId(id);
        entity.setThumb(thumb);
        entity.setContent(content);
        // Uses isVideo, so shared videos (type 11) are also marked as video; every other type,
        // voice and text included, becomes a non-video entry.
        entity.setIsVideo(isVideo());
        entity.setLength(length);
        entity.setCategory(2);
        return entity;
    }
}
