/*
 * Holds one push message as plain fields with getters and setters, and is Serializable together
 * with its nested Aps and Data so the whole message can be serialized as one object. The top level
 * carries the message id, type, mt and mcid; Aps carries the text shown and Data what the message
 * opens. None of the three types contains logic, so interpreting type and mt is left to the code
 * that reads them.
 */
package com.minonix.wonderfull.puddingplus.push.bean;

import java.io.Serializable;

/**
 * A push message as received in the push payload. A positive type asks the app to open a page;
 * otherwise mt (message type) tells what happened on the master mcid.
 */
public class PuddingPushMsg implements Serializable {
    /**
     * A fixed version id on each of the three classes keeps the serialized form readable when
     * fields are only added.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Defaults to 0 when the payload leaves it out, so a missing type reads as not positive and
     * falls through to mt.
     */
    private int type;
    private int mt;
    // id of the master the message is about
    private String mcid;
    /**
     * aps and data stay null when the payload lacks them; callers must check before reading
     * content, url or ids.
     */
    private Aps aps;
    private Data data;

    /**
     * The notification part: the text shown to the user.
     */
    public static class Aps implements Serializable {
        private static final long serialVersionUID = 1L;

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * What the message opens: a page address or a resource (did) of a category (fid).
     */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;

        private String url;
        /**
         * did and fid default to 0 when not set, so a 0 cannot be told apart from a missing value.
         */
        private int did;
        private int fid;
        private String img;
        private String name;
        private String title;
        /**
         * A separate field from the message's own type; each class keeps its own value, and
         * neither is checked against the other.
         */
        private int type;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getMt() {
        return mt;
    }

    public void setMt(int mt) {
        this.mt = mt;
    }

    public String getMcid() {
        return mcid;
    }

    public void setMcid(String mcid) {
        this.mcid = mcid;
    }

    public Aps getAps() {
        return aps;
    }

    public void setAps(Aps aps) {
        this.aps = aps;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
