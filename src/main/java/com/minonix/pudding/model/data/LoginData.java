/*
 * Holds the logged-in account in memory and on disk; it has no logic beyond getters and setters.
 * Because it implements Serializable, writing it also writes its masters list, and every
 * MasterDetail reachable from it must serialize too.
 */
package com.minonix.pudding.model.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The logged-in account as returned by login and register, and as stored on disk by SerialUtil.
 * phone, passwd and the avatar file path are filled in locally, the rest comes from the server.
 */
public class LoginData implements Serializable {
    /**
     * Fixed so that stored accounts can still be read after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    private String userId;
    private String token;
    private String name;
    private String phone;
    private String passwd;
    // 头像网络地址
    private String avatar;
    // 头像本地文件路径
    private String avatarFilePath;
    // 绑定的主控列表
    private ArrayList<MasterDetail> masters;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPasswd() {
        return passwd;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarFilePath() {
        return avatarFilePath;
    }

    public void setAvatarFilePath(String avatarFilePath) {
        this.avatarFilePath = avatarFilePath;
    }

    public ArrayList<MasterDetail> getMasters() {
        return masters;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here.
     */
    public void setMasters(ArrayList<MasterDetail> masters) {
        this.masters = masters;
    }
}
