/*
 * Serializable holder of one string, the multipart field name of the file. It is stored as given
 * and reads as null until set.
 */
package com.minonix.wonderfull.puddingplus.bean;

import java.io.Serializable;

/**
 * Data of an upload request: names the multipart field that carries the file.
 */
public class UploadFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String file;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }
}
