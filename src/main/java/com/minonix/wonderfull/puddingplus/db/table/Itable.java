/*
 * Declares the contract for a table that supplies its own SQLite creation statement.
 */
package com.minonix.wonderfull.puddingplus.db.table;

/**
 * sqlite表格接口定义
 */

public interface Itable {
    String getTableCreate();
}
