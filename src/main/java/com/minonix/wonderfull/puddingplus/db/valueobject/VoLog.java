/*
 * Holds one log row in memory as strings, starting every field as an empty string so that columns
 * a constructor does not set are empty rather than null.
 */
package com.minonix.wonderfull.puddingplus.db.valueobject;

/**
 * log表
 */

public class VoLog extends PBean {
    private static final String simpleClassName = VoLog.class.getSimpleName();
    public String userId = "";
    public String USER_DATE = "";
    public String APP_VERSION = "";
    public String COL_1 = "";
    public String COL_2 = "";
    public String COL_3 = "";

    /**
     * Leaves COL_1 to COL_3 empty; the app version comes before the date in the argument order,
     * which is not the order the fields are declared in.
     */
    public VoLog(String userId, String appVersion, String USER_DATE) {
        this.userId = userId;
        this.USER_DATE = USER_DATE;
        this.APP_VERSION = appVersion;
    }

    /**
     * Uses the same order for the first three arguments as the short constructor, followed by the
     * three extra column values.
     */
    public VoLog(String userId, String appVersion, String USER_DATE, String COL_1, String COL_2, String COL_3) {
        this.userId = userId;
        this.USER_DATE = USER_DATE;
        this.COL_1 = COL_1;
        this.COL_2 = COL_2;
        this.COL_3 = COL_3;
        this.APP_VERSION = appVersion;
    }

}
