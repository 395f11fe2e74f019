/*
 * Serializable holder for one splash picture entry: a display window in start and end, the list of
 * offered sizes, and a single chosen address. Nothing here picks the size or fills imageUrl, so it
 * stays null until set. Unset start and end read as 0.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A splash picture shown between start and end (seconds since the epoch), offered in several
 * sizes. imageUrl is the size chosen for this screen and downloaded.
 */
public class SplashScreen implements Serializable {
    private static final long serialVersionUID = 1L;

    private long start;
    private long end;
    private List<SplashScreenImage> imgs;
    private String imageUrl;

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public List<SplashScreenImage> getImgs() {
        return imgs;
    }

    public void setImgs(List<SplashScreenImage> imgs) {
        this.imgs = imgs;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
