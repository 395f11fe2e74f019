/*
 * Shared constants: dialog click result codes (confirm 1, cancel 2, dismiss 3) and the parameter
 * keys for JSON and file values.
 */
package com.minonix.appcommon;

/**
 * 此类定义了appcommon模块的一些常量
 */

public class AppCommonConstant {

    public final static int DIALOG_CLICK_CONFIRM = 1;//确定按钮按下

    public final static int DIALOG_CLICK_CANCEL = 2;//取消按钮按下

    public final static int DIALOG_CLICK_DISMISS = 3;//dialog消失

    public static final String PARAM_JSON = "json";

    public static final String PARAM_FILE = "file";
}
