/*
 * Adds chunk bookkeeping to the inherited request fields: the file name, the offset start and the
 * length size of the part sent, and fullsize. For example, a 1000-byte file in 400-byte parts
 * gives start 0, 400 and 800 with size 400, 400 and 200. Nothing here keeps start plus size within
 * fullsize.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * Describes an uploaded diagnosis file: its name, and the byte range sent of its full size.
 */
public class UploadDiagnosisFileReq extends JuanReqData {
    private static final long serialVersionUID = 1L;

    private String file;
    private long start;
    private long size;
    private long fullsize;

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getFullsize() {
        return fullsize;
    }

    public void setFullsize(long fullsize) {
        this.fullsize = fullsize;
    }
}
