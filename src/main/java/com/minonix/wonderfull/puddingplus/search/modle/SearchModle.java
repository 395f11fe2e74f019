/*
 * Declares a paged keyword search that keeps its album and resource results in lists and reports
 * them to a SearchResultListener; the three type codes choose which pages are requested and which
 * listener callback fires.
 */
package com.minonix.wonderfull.puddingplus.search.modle;

import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;

import java.util.List;

public interface SearchModle {

    /**
     * Type codes passed as the search type: 1 pages resources, 2 pages albums, 3 asks for both in
     * one call.
     */
    public static final  int SEARCH_ALBUM = 2;

    public static final  int SEARCH_SINGLE = 1;

    public static final int SEARCH_ALL = 3;

    /**
     * 是否有更多分页
     */
    public boolean hasMoreData(int type);
    /**
     * 获取专辑数据
     */
    public List<HomePageCateItem> getAlbums();

    /**
     * 设置专辑
     */
    public void setAlbums(List<HomePageCateItem> Albums);

    /**
     * 获取播放列表数据
     */
    public List<HomePageCateItem> getResources();

    /**
     * 设置播放列表
     */
    public void setResources(List<HomePageCateItem> Resources);


    /**
     * 查询专辑
     *
     * @param resouceType 搜索类型
     * @param targeName   搜索主播名称或专辑名称
     * @param isFirstPage 是否第一页
     */
    public void searchData(int resouceType, String targeName, Boolean isFirstPage, SearchResultListener listener);


    /**
     * 设置搜索关键字
     */

    public void setSearchKey(String keyword);

    /**
     * 获得搜索关键字
     */
    public String getSearchKeyStr();


}
