package com.minonix.appcommon.base;

/**
 * 所有MVP设计模式中View接口的基类
 * 定义加载、错误、空数据、提示信息方法
 */

public interface BaseView {

    /**
     * 显示加载框
     *
     * @param msg 要显示的信息内容
     */
    void showLoading(String msg);

    /**
     * Must be safe to call when no loading view was ever shown.
     */
    void hideLoading();


    /**
     * 显示错误
     *
     * @param errorMsg 要显示的信息内容
     */
    void showError(String errorMsg);

    /**
     * 显示空数据
     */
    void showEmpty(String empMsg);


}
