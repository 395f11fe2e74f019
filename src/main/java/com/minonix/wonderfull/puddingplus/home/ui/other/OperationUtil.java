/*
 * Static helpers that keep a show counter through SharedPreferencesUtil and check operation data
 * read through SerialUtil. The boolean argument selects which of two separate sets of stored
 * values each call uses.
 */
package com.minonix.wonderfull.puddingplus.home.ui.other;

import com.minonix.wonderfull.puddingplus.bean.HomePageOperateData;
import com.minonix.wonderfull.puddingplus.common.SerialUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;

public class OperationUtil {
    public static boolean canAnimationShowOperation(boolean isAdvancePPS) {
        // True only when the count is exactly one, which happens after a reset followed by a
        // single increment.
        return SharedPreferencesUtil.getOperationShowTimes(isAdvancePPS) == 1;
    }

    public static boolean hasNoShowOperation(boolean isAdvancePPS) {
        return SharedPreferencesUtil.getOperationShowTimes(isAdvancePPS) == 0;
    }

    public static void resetOperationAnimationTiems(boolean isAdvancePPS) {
        SharedPreferencesUtil.setOperationShowTiems(isAdvancePPS, 0);
    }

    public static void setOperationAnimationTiems(boolean isAdvancePPS) {
        // Adds one to the stored count; for example, 0 becomes 1, the only value
        // canAnimationShowOperation accepts.
        SharedPreferencesUtil.setOperationShowTiems(isAdvancePPS, SharedPreferencesUtil.getOperationShowTimes(isAdvancePPS) + 1);
    }

    public static boolean isNeedShow(boolean isAdvancePPS) {
        HomePageOperateData homePageOperateData = SerialUtil.readHomePageOperateData(isAdvancePPS);
        // Requires stored data whose image list is non-null and non-empty.
        return null != homePageOperateData && null != homePageOperateData.getImgs() && !homePageOperateData.getImgs().isEmpty();
    }

    public static String getLocalOperateId(boolean isAdvancePPS) {
        HomePageOperateData homePageOperateData = SerialUtil.readHomePageOperateData(isAdvancePPS);
        // Returns an empty string when no operation data is stored.
        return null != homePageOperateData ? homePageOperateData.getId() : "";
    }
}
