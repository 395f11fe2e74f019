/*
 * Carries the status code and message that the link and unlink tasks pass to their delegates.
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

public class ServerResponse {
    public String message;
    public Integer statusCode;

    ServerResponse(Integer status, String message) {
        this.statusCode = status;
        this.message = message;
    }
}
