/*
 * Request bean extending JuanReqData with four fields describing what to share.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Asks for a share link for a picture, video or text; length is the video length in seconds.
 */
public class GetShareContentReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    /**
     * The kind of the shared item as text; which other fields matter depends on it, for example
     * length only for a video.
     */
    private String type;
    private String img;
    private String content;
    /**
     * Seconds as an int, for example 90 for a minute and a half; 0 when unset, as for pictures and
     * text.
     */
    private int length;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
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
}
