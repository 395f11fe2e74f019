package com.minonix.wonderfull.puddingplus.search.modle;

import java.util.List;

/**
 * Exactly one of these methods is called per search, chosen by the search type; for SEARCH_ALL
 * only onSearchResult fires.
 */
public interface SearchResultListener {


    /**
     * 搜索专辑结果
     * @param albums 用于列表展示得结果，
     * @param hasMore 是否还有更多数据
     */
    public void onSearchAlbumResult(List albums,Boolean hasMore);

    /**
     * 搜索播放列表结果
     * @param resources  用于列表展示得结果，
     * @param hasMore 是否还有更多数据
     */
    public void onSearchSingleResult(List resources ,Boolean hasMore);

    /**
     * Search-all result; receives the model's internal lists, which are cleared and refilled by
     * later searches.
     */
    public void onSearchResult(List resources,List albuns);
}
