/*
 * Load-more entry in the interactive story list whose type field holds one of three state codes;
 * the default value zero matches none of them.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * 描述:互动故事的加载更多布局
 */
public class InteractiveStoryLoadMoreEntity extends InteractiveStoryEntity {

    public static final int TYPE_LOADING = 1;//加载更多
    public static final int TYPE_NOMORE = 2;//没有更多
    public static final int TYPE_HTTP_ERROR = 3;//加载报错


    public int type;
}
