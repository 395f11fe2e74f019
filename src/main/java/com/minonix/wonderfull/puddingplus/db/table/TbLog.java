/*
 * Builds the SQLite CREATE statement for the log table from its static name and column constants,
 * with every column stored as TEXT.
 */
package com.minonix.wonderfull.puddingplus.db.table;

public class TbLog implements Itable {
    public static String TABLE_TITLE = "TB_LOG";
    public static String COLUMN_ID = "COLUMN_ID";
    public static String COLUMN_USER_DATE = "COLUMN_USER_DATE";
    public static String COLUMN_APP_VERSION = "COLUMN_APP_VERSION";
    public static String COLUMN_COL_1 = "COLUMN_COL_1";
    public static String COLUMN_COL_2 = "COLUMN_COL_2";
    public static String COLUMN_COL_3 = "COLUMN_COL_3";

    public String getTableName() {
        return TABLE_TITLE;
    }

    @Override
    public String getTableCreate() {
        // IF NOT EXISTS lets this statement run again on a database that already has the table
        // without error; the primary key is the user date column alone, so two rows with the same
        // date string cannot both be stored.
        return "CREATE TABLE IF NOT EXISTS [" + getTableName() + "] ("
                + "[" + COLUMN_ID + "] TEXT , "
                + "[" + COLUMN_USER_DATE + "] TEXT , "
                + "[" + COLUMN_APP_VERSION + "] TEXT , "
                + "[" + COLUMN_COL_1 + "] TEXT , "
                + "[" + COLUMN_COL_2 + "] TEXT , "
                + "[" + COLUMN_COL_3 + "] TEXT, "
                + "PRIMARY KEY([" + COLUMN_USER_DATE + "]))";
    }
}
