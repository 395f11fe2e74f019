/*
 * Describes one master bound to the account, as a serializable data holder. It has two pieces of
 * behaviour. The device type checks compare deviceType case-insensitively.
 * setHomepageConfigFileNameByAge keeps age and homepageConfigFileName in step. Identity is the id
 * alone: equals and hashCode ignore every other field, so two snapshots of the same master with
 * different state are treated as one in sets and maps.
 */
package com.minonix.pudding.model.data;

import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.dynamics.entity.FamilyDynamicsMomentEntity;
import com.minonix.pudding.dynamics.entity.FamilyDynamicsTrackEntity;
import com.minonix.pudding.home.entity.PlayInfoData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * A master (robot main controller) bound to the account: identity, state and settings. Two
 * masters are equal when their ids are equal.
 */
public class MasterDetail implements Serializable {
    /**
     * Fixed so that masters stored inside a serialized LoginData stay readable after compatible
     * changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Device types that deviceType can hold.
     */
    public static final String DEVICE_TYPE_PUDDING_S = "pudding1s";
    public static final String DEVICE_TYPE_PUDDING_PLUS = "pudding-plus";

    /**
     * Prefix of the homepage config file name; the baby's age follows it.
     */
    private static final String HOMEPAGE_CONFIG_FILE_PREFIX = "app.homepage.";

    // master id
    private String id;
    // master name
    private String name;
    // device type, one of DEVICE_TYPE_
    private String deviceType;
    // online
    private boolean online;
    // volume
    private double volume;
    // battery level
    private int battery;
    // charging
    private boolean power;
    // on mains power
    private boolean powerSupply;
    // guard mode on
    private boolean defense;
    // voice name
    private String timbre;
    // motion detection, 1 on, 0 off
    private int moveDetection;
    // family arrival notice, 1 on, 0 off
    private int userEnterRemind;
    // baby's age
    private int age;
    // homepage config file name
    private String homepageConfigFileName;
    /**
     * Serializing a MasterDetail also serializes the objects held in the fields below, so their
     * classes must implement Serializable.
     */
    private String wifissid;
    private ArrayList<User> users;
    private ArrayList<String> devices;
    private BabyInfoData babyinfo;
    private NightMode nightMode;
    private PlayInfoData playinfo;
    private FamilyDynamicsMomentEntity msginfo;
    private FamilyDynamicsTrackEntity faceTrack;
    /**
     * Full detail that the master list may carry beside the summary fields.
     */
    private MasterDetail detail;

    // local state: the master currently in use
    private boolean used;
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Case-insensitive; a null deviceType gives false.
     */
    public boolean isPuddingS() {
        return DEVICE_TYPE_PUDDING_S.equalsIgnoreCase(deviceType);
    }

    /**
     * Same null-safe, case-insensitive comparison as isPuddingS.
     */
    public boolean isPuddingPLUS() {
        return DEVICE_TYPE_PUDDING_PLUS.equalsIgnoreCase(deviceType);
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Volume is a double, unlike battery, which is an int.
     */
    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public boolean isPower() {
        return power;
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    public boolean isPowerSupply() {
        return powerSupply;
    }

    public void setPowerSupply(boolean powerSupply) {
        this.powerSupply = powerSupply;
    }

    public boolean isDefense() {
        return defense;
    }

    public void setDefense(boolean defense) {
        this.defense = defense;
    }

    public String getTimbre() {
        return timbre;
    }

    public void setTimbre(String timbre) {
        this.timbre = timbre;
    }

    public int getMoveDetection() {
        return moveDetection;
    }

    public void setMoveDetection(int moveDetection) {
        this.moveDetection = moveDetection;
    }

    public int getUserEnterRemind() {
        return userEnterRemind;
    }

    public void setUserEnterRemind(int userEnterRemind) {
        this.userEnterRemind = userEnterRemind;
    }

    public int getAge() {
        return age;
    }

    /**
     * Changes only age; homepageConfigFileName keeps its old suffix, so use
     * setHomepageConfigFileNameByAge to keep the two consistent.
     */
    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Null until setHomepageConfigFileNameByAge runs or a stored value is read back; there is no
     * direct setter.
     */
    public String getHomepageConfigFileName() {
        return homepageConfigFileName;
    }

    /**
     * Stores the baby's new age and the homepage config file name that goes with it.
     */
    public void setHomepageConfigFileNameByAge(int age) {
        // Example: age 3 gives the file name app.homepage.3.
        this.age = age;
        this.homepageConfigFileName = HOMEPAGE_CONFIG_FILE_PREFIX + age;
    }

    public String getWifissid() {
        return wifissid;
    }

    public void setWifissid(String wifissid) {
        this.wifissid = wifissid;
    }

    public ArrayList<User> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<User> users) {
        this.users = users;
    }

    public ArrayList<String> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<String> devices) {
        this.devices = devices;
    }

    public BabyInfoData getBabyinfo() {
        return babyinfo;
    }

    public void setBabyinfo(BabyInfoData babyinfo) {
        this.babyinfo = babyinfo;
    }

    public NightMode getNightMode() {
        return nightMode;
    }

    public void setNightMode(NightMode nightMode) {
        this.nightMode = nightMode;
    }

    public PlayInfoData getPlayinfo() {
        return playinfo;
    }

    public void setPlayinfo(PlayInfoData playinfo) {
        this.playinfo = playinfo;
    }

    public FamilyDynamicsMomentEntity getMsginfo() {
        return msginfo;
    }

    public void setMsginfo(FamilyDynamicsMomentEntity msginfo) {
        this.msginfo = msginfo;
    }

    public FamilyDynamicsTrackEntity getFaceTrack() {
        return faceTrack;
    }

    public void setFaceTrack(FamilyDynamicsTrackEntity faceTrack) {
        this.faceTrack = faceTrack;
    }

    public MasterDetail getDetail() {
        return detail;
    }

    public void setDetail(MasterDetail detail) {
        this.detail = detail;
    }

    public boolean isUsed() {
        return used;
    }

    /**
     * A plain local flag; nothing here clears it on the other masters of the account.
     */
    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Two masters with null ids compare equal. The instanceof check also lets subclasses with the
     * same id match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MasterDetail)) {
            return false;
        }
        return Objects.equals(id, ((MasterDetail) o).id);
    }

    @Override
    public int hashCode() {
        // Matches equals: the hash uses only id, and a null id hashes to 0. Changing id after
        // insertion into a hash set or map makes the entry unreachable.
        return id == null ? 0 : id.hashCode();
    }
}
