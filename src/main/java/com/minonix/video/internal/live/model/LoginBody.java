/*
 * Login request body with message type "login". Protocol version, SDK version, OS and device
 * fields are fixed or read from android.os.Build when the object is built. Token, app version,
 * robot flag, local IP and reset-call flag come from the caller, either through the full
 * constructor or through setters after the default one.
 */
package com.minonix.video.internal.live.model;

import android.os.Build;

/**
 * LoginBody实体，在发送登录请求时用来设置接口所需参数。
 */
public class LoginBody extends MessageBody {

    /**
     * ver and sdkVer are always "1" and "1.2.1"; the latter is the same literal as
     * ProtocolConstants.SDK_VERSION.
     */
    public final String ver;
    public final String sdkVer;
    public final String os;
    public final String osVer;
    public final String device;
    public final String model;

    /**
     * It is a final instance field, so it appears in the serialized body.
     */
    private final int localPort = ProtocolConstants.LOCAL_PORT;

    private String token;

    private String appVer;
    @SuppressWarnings("PMD.BooleanGetMethodName")
    private boolean robot = false;
    private String localIp;
    @SuppressWarnings("PMD.BooleanGetMethodName")
    private boolean resetCall;

    /**
     * 带参数构造方法。
     * @param token token
     * @param appVer 应用版本
     * @param robot 是否为robot
     * @param resetCall 是否重置Call记录
     * @param localIp ip地址
     */
    public LoginBody(String token, String appVer, boolean robot, boolean resetCall, String localIp) {
        super("login");
        this.token = token;
        this.appVer = appVer;
        this.robot = robot;
        this.localIp = localIp;
        this.ver = "1";
        this.sdkVer = "1.2.1";
        this.os = "ANDROID";
        this.osVer = Build.VERSION.RELEASE;
        // Manufacturer and device codename joined by a single space; the leading empty string
        // makes the expression string concatenation.
        this.device = "" + Build.MANUFACTURER + " " + Build.DEVICE;
        this.model = Build.MODEL;
        this.resetCall = resetCall;
    }

    /**
     * 默认构造方法。
     */
    public LoginBody() {
        // Leaves token, appVer and localIp null and robot and resetCall false; localIp has no
        // setter, so only the full constructor can set it.
        super("login");
        this.ver = "1";
        this.sdkVer = "1.2.1";
        this.os = "ANDROID";
        this.osVer = Build.VERSION.RELEASE;
        this.device = "" + Build.MANUFACTURER + " " + Build.DEVICE;
        this.model = Build.MODEL;
    }

    public boolean isRobot() {
        return robot;
    }

    public void setRobot(boolean robot) {
        this.robot = robot;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAppVer() {
        return appVer;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public boolean isResetCall() {
        return resetCall;
    }

    public void setResetCall(boolean resetCall) {
        this.resetCall = resetCall;
    }
}
