package com.minonix.appcommon.base;

/**
 * 所有MVP设计模式中Presenter接口的基类
 * 提供绑定、解除绑定两个方法
 */

public interface Presenter<V extends BaseView> {

    /**
     * 绑定view
     *
     * @param view 依附的view
     */
    void attachView(V view);


    /**
     * 解除绑定view
     */
    void detachView();

}
