/*
 * Static helpers over the LoginData that SerialUtil stores, plus a few other maps that SerialUtil
 * also keeps. Every method reads a fresh snapshot with getLoginData, and each change is written
 * back with setLoginData, so nothing is held in memory between calls. The current master is the
 * entry whose used flag is set, and if none is flagged getCurrentMaster picks the first entry and
 * stores that choice. The version and baby-info maps are keyed by the current master's id, so the
 * current master should be settled before they are written. Each map is updated by reading the
 * whole map, changing one key and writing it back.
 */
package com.minonix.wonderfull.puddingplus.common;

import android.text.TextUtils;

import com.minonix.appstatistics.EventAgent;
import com.minonix.pudding.configwifi.data.BabyInfoData;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.pudding.model.data.MasterDetail;
import com.minonix.pudding.model.data.MsgData;
import com.minonix.pudding.model.data.User;
import com.minonix.wonderfull.puddingplus.bean.InfoItem;
import com.minonix.wonderfull.puddingplus.bean.ResponseListData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountUtil {

    /**
     * Returns true only when some non-null master's id equals masterId; an empty id, missing login
     * data or an empty master list all give false.
     */
    public static boolean isHaveMasterID(String masterId) {
        LoginData accountInfo = getLoginData();
        if (accountInfo != null
                && accountInfo.getMasters() != null
                && !accountInfo.getMasters().isEmpty()) {
            if (!TextUtils.isEmpty(masterId)) {
                for (MasterDetail masterDetail : accountInfo.getMasters()) {
                    if (masterDetail != null) {
                        if (masterId.equals(masterDetail.getId())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Counts only the non-null entries, so the result can be smaller than the list size; it is 0
     * when there is no login data.
     */
    public static int getMasterCount() {
        int count = 0;
        LoginData loginData = getLoginData();
        if (loginData != null && loginData.getMasters() != null && !loginData.getMasters().isEmpty()) {
            for (MasterDetail masterDetail : loginData.getMasters()) {
                if (masterDetail != null) {
                    count ++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the first master with a non-empty id equal to masterId, or null for an empty id, no
     * login data, no masters or no match.
     */
    public static MasterDetail getMasterById(String masterId) {
        MasterDetail masterDetail = null;
        if (TextUtils.isEmpty(masterId)) {
            return null;
        }
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return null;
        }
        ArrayList<MasterDetail> masters = loginData.getMasters();
        if (masters == null || masters.isEmpty()) {
            return null;
        }
        for (MasterDetail item : masters) {
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                if (item.getId().equals(masterId)) {
                    masterDetail = item;
                    break;
                }
            }
        }
        return masterDetail;
    }

    /**
     * Null when there is no current master, for example when the stored master list is empty.
     */
    public static String getCurrentMasterId() {
        String id = null;
        MasterDetail master = getCurrentMaster();
        if (master != null) {
            id = master.getId();
        }
        return id;
    }

    public static MasterDetail getCurrentMaster() {
        MasterDetail currentMaster = null;
        LoginData loginData = getLoginData();
        if (loginData != null) {
            ArrayList<MasterDetail> masters = loginData.getMasters();
            if (masters != null && !masters.isEmpty()) {
                ArrayList<MasterDetail> source = new ArrayList<>();
                source.addAll(masters);
                for (MasterDetail masterDetail : source) {
                    if (masterDetail.isUsed()) {
                        // 当前正在使用的主人
                        currentMaster = masterDetail;
                        break;
                    }
                }
                // No entry is flagged as used, so the first one is chosen and setCurrentMasterId
                // stores it as used; later calls then find it in the loop above.
                if (currentMaster == null) {
                    // 当找不到一个主用主人是，返回集合中第一个主人
                    currentMaster = masters.get(0);
                    setCurrentMasterId(currentMaster.getId());
                }
            }
        }
        return currentMaster;
    }

    /**
     * List.remove(Object) matches by equals, and the data is written back only when an entry was
     * really removed; the return value says whether that happened.
     */
    public static boolean delMasterDetail(MasterDetail masterDetail) {
        boolean hasDel = false;
        if (masterDetail != null) {
            LoginData loginData = getLoginData();
            if (loginData != null) {
                ArrayList<MasterDetail> masters = loginData.getMasters();
                if (masters != null && !masters.isEmpty()) {
                    hasDel = masters.remove(masterDetail);
                    if (hasDel) {
                        loginData.setMasters(masters);
                        AccountUtil.setLoginData(loginData);
                    }
                }
            }
        }
        return hasDel;
    }

    public static void setMasterDetail(MasterDetail masterDetail) {
        saveMasterDetail(masterDetail, true);
    }


    /**
     * Does nothing for a null master, an empty id or missing login data. The isUsed argument only
     * sets the enabled flag, while the used flag is handled separately in each branch below.
     */
    private static void saveMasterDetail(MasterDetail masterDetail, boolean isUsed) {

        if (masterDetail == null || TextUtils.isEmpty(masterDetail.getId())) {
            return;
        }

        LoginData loginData = getLoginData();
        if (loginData != null) {
            ArrayList<MasterDetail> masters = loginData.getMasters();
            if (masters != null && !masters.isEmpty()) {
                // indexOf matches by equals. A new master is flagged used and appended without
                // clearing the other masters' flags. A known master replaces its old entry at the
                // same index and keeps the old used flag, so with [A(used), B], saving a B' equal
                // to B puts B' at index 1 with used false.
                int index = masters.indexOf(masterDetail);
                if (index < 0) {
                    // 新增
                    masterDetail.setUsed(true);
                    masterDetail.setEnabled(isUsed);
                    masters.add(masterDetail);
                } else {
                    MasterDetail item = masters.get(index);
                    masterDetail.setUsed(item.isUsed());
                    masterDetail.setEnabled(isUsed);
                    masters.remove(index);
                    masters.add(index, masterDetail);
                }
                loginData.setMasters(masters);
                AccountUtil.setLoginData(loginData);
                // 存储该主人的宝宝信息
                saveBabyInfoData(masterDetail.getId(), masterDetail.getBabyinfo());
            } else {
                // 新增
                masterDetail.setUsed(true);
                masterDetail.setEnabled(isUsed);
                ArrayList<MasterDetail> list = new ArrayList<>();
                list.add(masterDetail);
                loginData.setMasters(list);
                AccountUtil.setLoginData(loginData);
                // 存储该主人的宝宝信息
                saveBabyInfoData(masterDetail.getId(), masterDetail.getBabyinfo());
            }
        }
    }

    /**
     * Flags the matching master as used and every other non-null master as unused, passes the id
     * to EventAgent, then stores the list. If no id matches, all masters end up unused. Any
     * exception is printed and swallowed, so callers never see it.
     */
    public static void setCurrentMasterId(String masterId) {
        try {
            LoginData loginData = getLoginData();
            if (loginData != null && !TextUtils.isEmpty(masterId)) {
                ArrayList<MasterDetail> masters = loginData.getMasters();
                if (masters != null && !masters.isEmpty()) {
                    for (MasterDetail masterDetail : masters) {
                        if (masterDetail != null) {
                            if (TextUtils.equals(masterId, masterDetail.getId())) {
                                masterDetail.setUsed(true);
                                String id = masterDetail.getId();
                                EventAgent.setMasterID(id);
                                // Skips the reset below, so only the match keeps its used flag.
                                continue;
                            }
                            masterDetail.setUsed(false);
                        }
                    }
                    loginData.setMasters(masters);
                    AccountUtil.setLoginData(loginData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs only when isLogin holds, i.e. there is login data with a non-empty user id. The list is
     * written back even if nothing matched.
     */
    public static void deleteMaster(MasterDetail masterDetail) {
        if (AccountUtil.isLogin()) {
            LoginData loginData = AccountUtil.getLoginData();
            ArrayList<MasterDetail> masters = loginData.getMasters();
            if (masters != null && !masters.isEmpty()) {
                masters.remove(masterDetail);
                loginData.setMasters(masters);
                AccountUtil.setLoginData(loginData);
            }
        }
    }


    /**
     * Gives "" rather than null when not logged in.
     */
    public static String getUserId() {
        String userId = "";
        if (!isLogin()) {
            return userId;
        }
        LoginData loginData = getLoginData();
        if (loginData == null) {
            return userId;
        }
        userId = loginData.getUserId();
        return userId;
    }

    /**
     * Looks in the current master's users for the logged-in user id, reading the stored data again
     * for each user it checks. Any exception, such as no current master or a null users list, is
     * swallowed and gives null.
     */
    public static User getCurrentUser() {
        User currentUser = null;
        try {
            MasterDetail master = getCurrentMaster();
            ArrayList<User> users = master.getUsers();
            for (User user : users) {
                if (user.getUserId().equals(getUserId())) {
                    currentUser = user;
                    break;
                }
            }
        } catch (Exception e) {
        }
        return currentUser;
    }

    /**
     * Size of the current master's user list. It is 0 when the list is empty or null, or when an
     * exception occurs.
     */
    public static int getUserNum() {
        int userNum = 0;
        try {
            MasterDetail master = getCurrentMaster();
            ArrayList<User> users = master.getUsers();
            if (users != null && !users.isEmpty()) {
                userNum = users.size();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userNum;
    }

    /**
     * False when there is no current user, because the exception thrown by that null lookup is
     * caught here.
     */
    public static boolean isManager() {
        boolean isManager = false;
        try {
            User currentUser = getCurrentUser();
            isManager = currentUser.isManager();
        } catch (Exception e) {
            isManager = false;
        }
        return isManager;
    }

    /**
     * Stores null login data, so isLogin is false afterwards.
     */
    public static void clearCache() {
        SerialUtil.writeLoginData(null);
    }

    public static void setLoginData(LoginData accountInfo) {
        SerialUtil.writeLoginData(accountInfo);
    }

    public static LoginData getLoginData() {
        return SerialUtil.readLoginData();
    }

    public static boolean isLogin() {
        LoginData accountInfo = getLoginData();
        return accountInfo != null && !TextUtils.isEmpty(accountInfo.getUserId());
    }

    /**
     * A null version is ignored. The key is getCurrentMasterId(), which is null when there is no
     * current master.
     */
    public static void setMasterVersion(String masterVersion) {
        if (masterVersion != null) {
            try {
                Map<String, String> map = getMasterVersionMap();
                if (map == null) {
                    map = new HashMap<String, String>();
                }
                map.put(getCurrentMasterId(), masterVersion);
                saveMasterVersionMap(map);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null when the map is missing or empty, or has no entry for the current master.
     */
    public static String getCurrentMasterVersion() {
        String masterVersion = null;
        try {
            Map<String, String> map = getMasterVersionMap();
            if (map != null && !map.isEmpty()) {
                masterVersion = map.get(getCurrentMasterId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return masterVersion;
    }

    /**
     * 存储消息
     *
     * @param map 消息列表
     */
    public static void setMsgCacheDataList(Map<String, List<MsgData>> map) {
        SerialUtil.writeMsgCache(map);
    }

    /**
     * 读取消息
     *
     * @return Map<String, List<MsgData>>
     */
    public static Map<String, List<MsgData>> getMsgCacheDataList() {
        return SerialUtil.readMsgCacheDataList();
    }

    private static void saveMasterVersionMap(Map<String, String> map) {
        SerialUtil.writeMasterVersion(map);
    }

    private static Map<String, String> getMasterVersionMap() {
        return SerialUtil.readMasterVersion();
    }

    /**
     * The map is keyed by the version string. A null or empty list removes that key instead of
     * storing an empty value.
     */
    public static void setMasterInfo(String masterVersion, List<InfoItem> infoItems) {
        Map<String, List<InfoItem>> map = SerialUtil.readMasterInfo();
        if (map == null) {
            map = new HashMap<String, List<InfoItem>>();
        }
        if (infoItems != null && infoItems.size() > 0) {
            map.put(masterVersion, infoItems);
        } else {
            map.remove(masterVersion);
        }
        SerialUtil.writeMasterInfo(map);
    }

    /**
     * Null when no map has been stored or the version has no entry.
     */
    public static List<InfoItem> getMasterInfo(String masterVersion) {
        Map<String, List<InfoItem>> map = SerialUtil.readMasterInfo();
        if (map != null) {
            return map.get(masterVersion);
        }
        return null;
    }

    public static void setResponseMap(Map<String, List<ResponseListData>> map) {
        SerialUtil.writeResponseList(map);
    }

    public static Map<String,List<ResponseListData>> getResponseMap() {
        return SerialUtil.readResponseList();
    }

    public static BabyInfoData getCurrentBabyInfoData(String masterId) {
        Map<String, BabyInfoData> map = SerialUtil.readBabyInfoDataList();
        if (map != null) {
            return map.get(masterId);
        }
        return null;
    }

    /**
     * A null babyInfoData removes the master's entry, which is how saveBabyInfoData clears it.
     */
    public static void setCurrentBabyInfoData(String id, BabyInfoData babyInfoData) {
        Map<String, BabyInfoData> map = SerialUtil.readBabyInfoDataList();
        if (map == null) {
            map = new HashMap<>();
        }
        if (babyInfoData != null) {
            map.put(id, babyInfoData);
        } else {
            map.remove(id);
        }
        SerialUtil.writeBabyInfoDataList(map);
    }

    /**
     * Gives 0 when there is no current master.
     */
    public static int getMasterBabyAge() {
        MasterDetail master = getCurrentMaster();
        if (master != null) {
            return master.getAge();
        } else {
            return 0;
        }
    }

    public static void setBabyInfoData(BabyInfoData babyinfo) {
        saveBabyInfoData(AccountUtil.getCurrentMasterId(), babyinfo);
    }

    /**
     * Copies only img, age, tips, tags and nickname into the stored record, or into a new one if
     * none exists, so any other fields already stored for that master survive. The copy happens
     * only when age is non-null; otherwise the master's entry is removed.
     */
    private static void saveBabyInfoData(String masterId, BabyInfoData babyinfo) {
        if (babyinfo != null && babyinfo.getAge() != null) {
            // img,age,tips,tags(list),nickname
            BabyInfoData babyInfoData = AccountUtil.getCurrentBabyInfoData(masterId);
            if (babyInfoData == null) {
                babyInfoData = new BabyInfoData();
            }
            babyInfoData.setImg(babyinfo.getImg());
            babyInfoData.setAge(babyinfo.getAge());
            babyInfoData.setTips(babyinfo.getTips());
            babyInfoData.setTags(babyinfo.getTags());
            babyInfoData.setNickname(babyinfo.getNickname());

            AccountUtil.setCurrentBabyInfoData(masterId, babyInfoData);
        } else {
            // 清除本地数据
            AccountUtil.setCurrentBabyInfoData(masterId, null);
        }
    }
}
