package com.minonix.appcommon.network;

/**
 * Carries a server error code, description and payload; errorCode stays 0 unless it is set.
 */
public class ApiException extends Throwable {
    private static final long serialVersionUID = 4851415466864471511L;
    /**
     * errorDesc
     */
    private String errorDesc;
    /**
     * errorCode
     */
    private int errorCode;
    /**
     * data
     */
    private Object data;
    /**
     * text
     */
    private String text;

    /**
     * Server error.
     *
     * @param errorCode error code
     * @param desc      error description
     */
    public void setServerError(int errorCode, String desc) {
        this.setErrorCode(errorCode);
        this.setErrorDesc(desc);
    }

    /**
     * Instantiates a new api exception.
     */
    public ApiException() {
    }

    /**
     * Instantiates a new api exception.
     *
     * @param string string
     */
    public ApiException(String string) {
        super(string);
    }

    /**
     * Instantiates a new api exception.
     *
     * @param string string
     * @param cause  cause
     */
    public ApiException(String string, Throwable cause) {
        super(string, cause);
    }

    /**
     * Instantiates a new api exception.
     *
     * @param cause cause
     */
    public ApiException(Throwable cause) {
        super(cause);
    }

    /**
     * Gets the error desc.
     *
     * @return the error desc
     */
    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Sets the error desc.
     *
     * @param errorDesc error desc
     */
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * Gets the error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Sets the error code.
     *
     * @param errorCode error code
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Gets the data.
     *
     * @return the data
     */
    public Object getData() {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param data data
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Sets the string.
     *
     * @param string string
     */
    public void setString(String string) {
        this.text = string;
    }

    /**
     * Gets the string.
     *
     * @return the string
     */
    public String getString() {
        return text;
    }
}
