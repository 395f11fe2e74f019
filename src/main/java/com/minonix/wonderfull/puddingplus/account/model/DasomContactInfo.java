/*
 * Holds one contact record as six strings, all set together by the constructor, each readable and
 * replaceable through its own getter and setter. There is no no-argument constructor, so every
 * instance is created with all six values, and any of them may be null because nothing is checked.
 */
package com.minonix.wonderfull.puddingplus.account.model;

public class DasomContactInfo {

    public DasomContactInfo(String serial, String name, String phone, String favorite, String img, String role) {
        this.serial = serial;
        this.name = name;
        this.phone = phone;
        this.favorite = favorite;
        this.img = img;
        this.role = role;
    }

    /**
     * The fields are package-private, so classes in this package can read or change them directly,
     * bypassing the setters.
     */
    String serial;
    String name;
    String phone;
    String favorite;
    String img;
    String role;

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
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

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
