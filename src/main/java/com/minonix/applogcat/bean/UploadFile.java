/*
 * Holds only the multipart field name, taken from LogcatConstant.PARAM_FILE when the object is
 * created.
 */
package com.minonix.applogcat.bean;

import com.minonix.applogcat.LogcatConstant;

/**
 * Data of a crash-log upload request: names the multipart field that carries the file.
 */
public class UploadFile {

    private String file = LogcatConstant.PARAM_FILE;
}
