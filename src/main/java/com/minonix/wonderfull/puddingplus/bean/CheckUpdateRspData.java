/*
 * Serializable result of an update check for one module, holding where to download from, how to
 * verify the file and whether the update may be skipped.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Update check result of one module: download urls (the first is used), md5 of the file, whether
 * the update is forced, the new version and its feature text.
 */
public class CheckUpdateRspData implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A list, so more than one source can be given; it may be null or empty, so reading the first
     * entry needs a size check to avoid an exception.
     */
    private List<String> url;
    /**
     * Checksum text to compare against the downloaded file.
     */
    private String md5;
    /**
     * Read through isForce; false when unset.
     */
    private boolean force;
    private String version;
    private String feature;

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
