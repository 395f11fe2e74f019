/*
 * The presenter contract for a favorites screen that lists single songs and albums. It covers
 * loading a page of either type from the server, and reading and replacing a local cache of each.
 * It also covers deleting a favorite both remotely and from the cache, mapping a cached entry to a
 * home-page item, and keeping the page and total count that paging relies on.
 */
package com.minonix.wonderfull.puddingplus.collection.presenter;

import com.minonix.appcommon.base.Presenter;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.collection.model.dao.PlayMusicCollection;
import com.minonix.wonderfull.puddingplus.collection.ui.view.CollectionPlayMusicFragmentView;

import java.util.List;

public interface CollectionPlayMusicFragmentPresenter extends Presenter<CollectionPlayMusicFragmentView>
{
    void loadSingleMusic();

    void loadAlbumMusic();

    boolean isNoNetwork();

    /***
     * 加载歌曲数据缓存
     */
    List<PlayMusicCollection> loadSingleMusicLocal();
    /***
     * 加载专辑数据缓存
     */
    List<PlayMusicCollection> loadAlbumMusicLocal();

    HomePageCenterData initHomePageCenterDataByCollection(PlayMusicCollection musicCollection);

    /**
     * 缓存数据
     *
     * @param albums
     * @param type   类型:1歌曲，2专辑
     */
    void insertCacheData(List<PlayMusicCollection> albums, int type);

    int getTotalCount();

    /**
     * 是否刷新过数据
     * @return
     */
    boolean isLoadedDate();

    /**
     * 删除收藏
     */
    void deleteCollection(PlayMusicCollection playMusicCollection);

    /**
     * Given the ids handed back after a delete, returns the matching entry from the shown
     * collections, or null.
     */
    PlayMusicCollection getDeleteSelectionData(List<Integer> ids, List<PlayMusicCollection> collections);

    void setTotalCount(int count);

    /**
     * Sets the page that the next loadSingleMusic or loadAlbumMusic call requests.
     */
    void setPage(int page);

    void increasePage();

    /**
     * 删除歌曲或专辑
     * @param act
     * @param favoriteId
     */
    void deletesLocalMuisc(String act, Integer favoriteId);
}
