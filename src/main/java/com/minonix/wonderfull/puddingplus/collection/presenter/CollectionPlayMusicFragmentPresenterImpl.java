/*
 * Presents a user's favorited songs and albums. It requests one page of favorites through the
 * collection model, turns each returned item into a cache entity tagged "leaf" for songs or "tag"
 * for albums, and hands the list to the view. Each cache delete is scoped by that tag and the
 * logged-in user id, so a type's cache is replaced by deleting its rows and then inserting at most
 * 20 new ones. The page, total count, loaded flag and network flag are shared between the network
 * callbacks and the caller, which moves the page with setPage or increasePage before each load.
 */
package com.minonix.wonderfull.puddingplus.collection.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.base.BasePresenter;
import com.minonix.appcommon.network.ApiException;
import com.minonix.appcommon.network.ApiUtil;
import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.appcommon.network.ErrorCodeData;
import com.minonix.pudding.model.data.LoginData;
import com.minonix.wonderfull.puddingplus.bean.CollectionDeleteReq;
import com.minonix.wonderfull.puddingplus.bean.CollectionListReq;
import com.minonix.wonderfull.puddingplus.bean.CollectionReponseData;
import com.minonix.wonderfull.puddingplus.bean.CollectionResponse;
import com.minonix.wonderfull.puddingplus.bean.HomePageCenterData;
import com.minonix.wonderfull.puddingplus.collection.model.CollectionModel;
import com.minonix.wonderfull.puddingplus.collection.model.CollectionModelImpl;
import com.minonix.wonderfull.puddingplus.collection.model.dao.CollectionPlayMusicManager;
import com.minonix.wonderfull.puddingplus.collection.model.dao.PlayMusicCollection;
import com.minonix.wonderfull.puddingplus.collection.model.dao.PlayMusicCollectionDao;
import com.minonix.wonderfull.puddingplus.collection.ui.view.CollectionPlayMusicFragmentView;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionPlayMusicFragmentPresenterImpl extends BasePresenter<CollectionPlayMusicFragmentView> implements CollectionPlayMusicFragmentPresenter
{
    /**
     * Type codes sent in the list request; insertCacheData also uses them to choose which cached
     * type to replace.
     */
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_ALBUM = 2;

    private CollectionModel collectionModel;
    /**
     * Page sent by the next load; it starts at 1, and only a response that arrives while it is 1
     * refreshes totalCount.
     */
    private int page = 1;
    private int totalCount;
    /**
     * Set true once any load answers, either with a response or with an API error.
     */
    private boolean loadedDate = false;
    /**
     * True only after an error whose code is NET_BAD_CODE; a successful load or any other API
     * error clears it.
     */
    private boolean noNetwork = false;

    public CollectionPlayMusicFragmentPresenterImpl(Context context)
    {
        this.collectionModel = new CollectionModelImpl(context);
    }

    private void setNoNetwork(boolean noNetwork)
    {
        this.noNetwork = noNetwork;
    }

    @Override
    public HomePageCenterData initHomePageCenterDataByCollection(PlayMusicCollection musicCollection)
    {
        HomePageCenterData homePageCenterData = new HomePageCenterData();
        if(musicCollection != null)
        {
            homePageCenterData.setId(musicCollection.getId());
            homePageCenterData.setAct(musicCollection.getAct());
            homePageCenterData.setDescription(musicCollection.getDescription());
            homePageCenterData.setPid(musicCollection.getPid());
            homePageCenterData.setPlayType(musicCollection.getPlayType());
            homePageCenterData.setThumb(musicCollection.getThumb());
            homePageCenterData.setTitle(musicCollection.getTitle());
            homePageCenterData.setUrl(musicCollection.getUrl());
            homePageCenterData.setLength(musicCollection.getLength());
            homePageCenterData.setFavoriteId(musicCollection.getFavoriteid());
            homePageCenterData.setSrc(musicCollection.getResdb());
        }
        return homePageCenterData;
    }

    @Override
    public void loadSingleMusic()
    {
        // Uses the current page field, so callers set or advance it before calling.
        loadCollection(TYPE_SINGLE, page);
    }

    @Override
    public void loadAlbumMusic()
    {
        loadCollection(TYPE_ALBUM, page);
    }

    /***
     * 加载歌曲数据缓存
     */
    @Override
    public List<PlayMusicCollection> loadSingleMusicLocal()
    {
        List<PlayMusicCollection> collections = loadAllLocalCollections();
        List<PlayMusicCollection> singleCollection = new ArrayList<>();
        for (PlayMusicCollection collection : collections)
        {
            // Each cached row needs a non-null act, since equals is called on it; of the song
            // rows, only those flagged as current data are returned.
            if (collection.getAct().equals("leaf") && collection.isCurrentData())
            {
                singleCollection.add(collection);
            }
        }
        return singleCollection;
    }

    @Override
    public List<PlayMusicCollection> loadAlbumMusicLocal()
    {
        List<PlayMusicCollection> collections = loadAllLocalCollections();
        List<PlayMusicCollection> albumCollections = new ArrayList<>();
        for (PlayMusicCollection collection : collections)
        {
            // Same filter as the song case, but for rows tagged "tag".
            if (collection.getAct().equals("tag") && collection.isCurrentData())
            {
                albumCollections.add(collection);
            }
        }
        return albumCollections;
    }
    /**
     * 缓存数据
     *
     * @param albums
     * @param type   类型:1歌曲，2专辑
     */
    @Override
    public void insertCacheData(List<PlayMusicCollection> albums, int type)
    {
        // A null list or an unknown type leaves the cache untouched. A failure while replacing is
        // printed and not rethrown, so the caller gets no sign of it.
        if (null != albums)
        {
            switch (type)
            {
                case TYPE_SINGLE:
                    try
                    {
                        insertSingleMusic(albums);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
                case TYPE_ALBUM:
                    try
                    {
                        insertsAlbuMusic(albums);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    @Override
    public int getTotalCount()
    {
        return totalCount;
    }

    @Override
    public boolean isNoNetwork()
    {
        return noNetwork;
    }

    @Override
    public boolean isLoadedDate()
    {
        return loadedDate;
    }

    @Override
    public void deleteCollection(final PlayMusicCollection collection)
    {
        // The request always carries exactly one id, the entry's favorite id. The same list goes
        // back to the view on success or failure, which lets getDeleteSelectionData find the row
        // again.
        final ArrayList<Integer> listIds = new ArrayList<>();
        listIds.add(collection.getFavoriteid());
        CollectionDeleteReq collectionDeleteReq = new CollectionDeleteReq();
        collectionDeleteReq.setIds(listIds);
        collectionModel.collectionDelete(collectionDeleteReq, new CommonResponseCallback.Listener<Object>()
        {
            @Override
            public void onResponse(BaseResponse<Object> response)
            {
                try
                {
                    // Any non-null response counts as success; its content is not inspected.
                    if (response != null && getActivityView() != null)
                    {
                        getActivityView().onDeleteCollectioSuccess(listIds);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener()
        {
            @Override
            public void onErrorResponse(Throwable e)
            {
                // The view hears of a failure only when the throwable maps to an ApiException;
                // otherwise nothing is reported.
                if (getActivityView() != null)
                {
                    ApiException apiException = ApiUtil.getApiException(e);
                    if (apiException != null)
                    {
                        getActivityView().onDeleteCollectionFailed(listIds);
                    }
                }
            }
        });
    }

    @Override
    public PlayMusicCollection getDeleteSelectionData(List<Integer> ids, List<PlayMusicCollection> collections)
    {
        // Only the first id is looked up, matching deleteCollection's single-id request; an empty
        // list or no match gives null. Each collection needs a non-null favorite id, as intValue
        // is called on it.
        if (ids.size() > 0)
        {
            int favoriteId = ids.get(0).intValue();
            for (PlayMusicCollection collection : collections)
            {
                if (collection.getFavoriteid().intValue() == favoriteId)
                {
                    return collection;
                }
            }
        }
        return null;
    }

    @Override
    public void setTotalCount(int count)
    {
        totalCount = count;
    }

    @Override
    public void setPage(int page)
    {
        this.page = page;
    }

    @Override
    public void increasePage()
    {
        page++;
    }

    /**
     * 获取收藏列表
     *
     * @param type
     * @param currentPage
     */
    private void loadCollection(final int type, final int currentPage)
    {
        CollectionListReq reqData = new CollectionListReq();
        reqData.setType(type);
        reqData.setPage(currentPage);
        collectionModel.getCollectionList(reqData, new CommonResponseCallback.Listener<CollectionReponseData>()
        {
            @Override
            public void onResponse(BaseResponse<CollectionReponseData> response)
            {
                try
                {
                    if (response != null && getActivityView() != null)
                    {
                        // This reads the page field at response time, not the captured
                        // currentPage, so the total is taken only when the field is 1 and later
                        // pages leave it alone.
                        if (page == 1)
                        {
                            // A response without data counts as none, as the view is handed a
                            // null list below.
                            totalCount = response.getData() != null ? response.getData().getCount() : 0;
                        }
                        loadedDate = true;
                        setNoNetwork(false);

                        // The type picks both the tag given to the entries and the view callback
                        // that receives them. A response with no list delivers null rather than an
                        // empty list.
                        switch (type)
                        {
                            case TYPE_SINGLE:
                                List<PlayMusicCollection> dataList = response.getData() != null && response.getData().getList() != null
                                        ? toPlayMusicCollections("leaf", response.getData().getList())
                                        : null;
                                getActivityView().onCallBackSingleMusic(dataList);
                                break;
                            case TYPE_ALBUM:
                                List<PlayMusicCollection> dataListAlbum = response.getData() != null && response.getData().getList() != null
                                        ? toPlayMusicCollections("tag", response.getData().getList())
                                        : null;

                                getActivityView().onCallBackAlbumMsic(dataListAlbum);
                                break;
                            default:
                                break;
                        }

                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new CommonResponseCallback.ErrorListener()
        {
            @Override
            public void onErrorResponse(Throwable e)
            {
                if (getActivityView() != null)
                {
                    // During a swipe load the page is stepped back one, even when no ApiException
                    // follows. If the caller advanced it from 2 to 3 before loading, a failure
                    // returns it to 2, so the next increase asks for 3 again.
                    if(getActivityView().isSwipeViewLoading())
                    {
                        page--;
                    }
                    ApiException apiException = ApiUtil.getApiException(e);
                    if (apiException != null)
                    {
                        // Only the no-network code sets the flag; any other API error clears it
                        // before the view is told.
                        if (apiException.getErrorCode() == ErrorCodeData.NET_BAD_CODE)
                        {
                            setNoNetwork(true);
                        }
                        else
                        {
                            setNoNetwork(false);
                        }
                        loadedDate = true;
                        getActivityView().onCollectionsError(apiException);
                    }
                }
            }
        });
    }

    /**
     * Wraps each response in a new entity and overwrites its act with the given tag, because the
     * cache filters and deletes by that tag; a null list yields an empty one.
     */
    private List<PlayMusicCollection> toPlayMusicCollections(String act, List<CollectionResponse> dataList)
    {
        List<PlayMusicCollection> collections = new ArrayList<>();
        if (null != dataList)
        {
            for (CollectionResponse response : dataList)
            {
                PlayMusicCollection albuMusicCollection = new PlayMusicCollection(response);
                albuMusicCollection.setAct(act);
                collections.add(albuMusicCollection);
            }
        }
        return collections;
    }

    /***
     * 加载缓存所有歌曲数据
     */
    private List<PlayMusicCollection> loadAllLocalCollections()
    {
        // Reads every row without filtering by user or act, leaving that to callers; a failed read
        // is printed and an empty list returned.
        PlayMusicCollectionDao playMusicCollectionDao = CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDao();
        List<PlayMusicCollection> collectionList = new ArrayList<>();
        try
        {
            collectionList = playMusicCollectionDao.loadAll();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return collectionList;
    }

    /**
     * 插入单条收藏
     * @param playMusicCollection
     */
    public  void insertCollectionPlayMusic(PlayMusicCollection playMusicCollection)
    {
        if (null != playMusicCollection)
        {
            // Every row written through here is stamped with version 3; an insert failure
            // propagates to insertCacheData's catch.
            playMusicCollection.setVersion(3);
            PlayMusicCollectionDao playMusicCollectionDao = CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDao();
            playMusicCollectionDao.insert(playMusicCollection);
        }
    }

    /***
     * 写入数据到本地
     * @param
     */
    public  void insertSingleMusic(List<PlayMusicCollection> playMusicCollections)
    {
        // The delete runs first so the new list replaces this user's song rows rather than adding
        // to them. If no user id is available the delete is skipped, but the insert still runs.
        deletesAllSingleMuisc();
        insertsCollectionData(playMusicCollections);
    }

    /**
     * 写入专辑数据到本地
     * @param playMusicCollections
     */
    public void insertsAlbuMusic(List<PlayMusicCollection> playMusicCollections)
    {
        // Same replace order as the song case, clearing this user's "tag" rows first.
        deletesAllAlbuMuisc();
        insertsCollectionData(playMusicCollections);
    }

    /**
     * 写入数据到本地
     * @param playMusicCollections
     */
    public void insertsCollectionData(List<PlayMusicCollection> playMusicCollections)
    {
        if(null != playMusicCollections)
        {
            // Only the first 20 entries reach the database.
            for (PlayMusicCollection playMusicCollection : particularSituation(playMusicCollections))
            {
                //写入数据到本地
                insertCollectionPlayMusic(playMusicCollection);
            }
        }
    }

    /**
     * 特殊情况处理：缓存条数为20条,超出部分不进行缓存
     * @param playMusicCollections
     */
    private List<PlayMusicCollection> particularSituation(List<PlayMusicCollection> playMusicCollections)
    {
        if(playMusicCollections.size() > 20)
        {
            // subList returns a view of the first 20 elements, so 35 entries become items 0 to 19,
            // while lists of 20 or fewer pass through unchanged.
            playMusicCollections = playMusicCollections.subList(0,20);
        }
        return playMusicCollections;
    }

    /***
     * 删除本地歌曲数据
     */
    public void deletesAllSingleMuisc()
    {
        // Without a database handle nothing is deleted.
        if(CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb() == null)
        {
            return;
        }
        LoginData loginData = AccountUtil.getLoginData();
        String login_id  = null;
        if(loginData != null)
        {
            login_id = loginData.getUserId();
        }
        // Rows are scoped by user id, so a missing or empty id skips the delete instead of
        // matching other users' rows.
        if(TextUtils.isEmpty(login_id))
        {
            return;
        }
        // Removes only the logged-in user's song rows, leaving albums and other users' entries.
        CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb().delete("PLAY_MUSIC_COLLECTION", "ACT = ? and USERID = ?", new String[]{"leaf",login_id});
    }

    /***
     * 删除本地专辑数据
     */
    public void deletesAllAlbuMuisc()
    {
        if(CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb() == null)
        {
            return;
        }
        LoginData loginData = AccountUtil.getLoginData();
        String login_id  = null;
        if(loginData != null)
        {
            login_id = loginData.getUserId();
        }
        if(TextUtils.isEmpty(login_id))
        {
            return;
        }
        // Removes only the logged-in user's album rows, mirroring deletesAllSingleMuisc.
        CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb().delete("PLAY_MUSIC_COLLECTION", "ACT = ? and USERID = ?", new String[]{"tag",login_id});
    }

    /***
     * 删除歌曲或专辑
     * @param id
     */
    @Override
    public void deletesLocalMuisc(String  act,Integer id)
    {
        if(CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb() == null)
        {
            return;
        }
        LoginData loginData = AccountUtil.getLoginData();
        String login_id  = null;
        if(loginData != null)
        {
            login_id = loginData.getUserId();
        }
        if(TextUtils.isEmpty(login_id))
        {
            return;
        }
        // Matches the act, user id and favorite id, the last compared as text, so a single entry
        // of this user is removed.
        CollectionPlayMusicManager.getInstance(BaseApplication.mApp).getPlayMusicCollectionDb().delete("PLAY_MUSIC_COLLECTION", "ACT = ? and USERID = ? and FAVORITEID = ?",new String[]{act,login_id,String.valueOf(id)});
    }
}
