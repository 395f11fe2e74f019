/*
 * Runs keyword searches against the API and keeps the merged album and resource lists, with page
 * counters for each type, between calls. searchData resets or advances the counters, builds a
 * request and hands it to beginSearch, which schedules it on a Timer, with a short delay when
 * first-page searches come close together. The timer thread posts the request to searchHandler,
 * which issues the network call; the response callbacks go through handleResult, which updates
 * lists, counters and total pages before notifying the listener. hasMoreData and the listener's
 * hasMore flag both compare the next page with the last reported total.
 */
package com.minonix.wonderfull.puddingplus.search.modle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.HomePageCateItem;
import com.minonix.wonderfull.puddingplus.bean.search.ResourceSearchReq;
import com.minonix.wonderfull.puddingplus.bean.search.SearchResourceData;
import com.minonix.wonderfull.puddingplus.bean.search.SearchSourcePageEntity;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchModleImpl extends AbstractServiceImpl implements SearchModle {

    private String keyword;
    /**
     * Next page to request for each type; handleResult sets both to 2 after a first page and
     * increments them after later pages.
     */
    private int resourcePage = 1;
    private int albumPage = 1;
    /**
     * Total pages from the last response; both become 0 when a search fails or has an empty
     * keyword, so hasMoreData turns false.
     */
    private int resourceTotalPage;
    private int albumTotalPage;

    /**
     * Delay in seconds applied in beginSearch; it is compared with a difference of whole seconds.
     */
    public final static float KuickSearchAfterTimer = 0.35f;    //轻快点击搜索按钮intervel

    /**
     * Only one pending search exists at a time: beginSearch cancels the previous timer before
     * creating a new one.
     */
    Timer timer;


    /**
     * Whole seconds since the epoch at the previous beginSearch call.
     */
    long lastSearchTime = 0;

    /**
     * Created with no looper argument, so it runs on the thread that constructs this model; every
     * search request, delayed or not, reaches the API from here.
     */
    private Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final SearchDataModle model = (SearchDataModle) msg.obj;
            final ResourceSearchReq req = model.searchReq;
            // An empty keyword skips the network and goes straight to handleResult with a null
            // response, which on a first page clears both lists and sets both totals to 0.
            if (req.getKeyword() == null || req.getKeyword().length() == 0) {
                handleResult(req.getType(), model.isFirstPage, null, model.searchReslistener);
            } else {

                ApiHelper.getInstance().searchResouce(context, req, new CommonResponseCallback.Listener<SearchResourceData>() {
                    @Override
                    public void onResponse(BaseResponse<SearchResourceData> response) {

                        handleResult(req.getType(), model.isFirstPage, response, model.searchReslistener);
                    }
                }, new CommonResponseCallback.ErrorListener() {
                    @Override
                    public void onErrorResponse(Throwable throwable) {
                        // A failure is handled like an empty result: null response, totals reset
                        // to 0.
                        handleResult(req.getType(), model.isFirstPage, null, model.searchReslistener);
                    }
                });
                Log.d("SearchModleImpl", "handleMessage: searchKeyWordk --------------->" + req.getKeyword());
            }
        }
    };

    private List<HomePageCateItem> albums = new ArrayList<HomePageCateItem>();
    private List<HomePageCateItem> resources = new ArrayList<HomePageCateItem>();

    public SearchModleImpl(Context context) {
        super(context);
    }

    @Override
    public boolean hasMoreData(int type) {
        // Any type other than SEARCH_ALBUM is judged by the resource counters. Example: after a
        // first page with totalPage 3, the page is 2 and 2 > 3 is false, so more data remains.
        boolean result = true;
        if (type == SEARCH_ALBUM) {
            if (this.albumPage > this.albumTotalPage) {
                result = false;
            }

        } else {
            if (this.resourcePage > this.resourceTotalPage) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public List<HomePageCateItem> getAlbums() {
        return albums;
    }

    @Override
    public void setAlbums(List<HomePageCateItem> Albums) {
        this.albums = Albums;
    }

    @Override
    public List<HomePageCateItem> getResources() {
        return resources;
    }

    @Override
    public void setResources(List<HomePageCateItem> Resources) {
        this.resources = Resources;
    }

    @Override
    public void searchData(int searchType, String keyword, Boolean isFirstPage, SearchResultListener listener) {
        // Keeps the trimmed keyword, which getSearchKeyStr returns at once, before any result
        // arrives.
        this.keyword = keyword.trim();
        if (isFirstPage) {
            this.resources.clear();
            this.albums.clear();
            this.resourcePage = 1;
            this.albumPage = 1;
        } else {
            // A later page is never page 1, so the counters are raised to at least 2 even if no
            // first-page result has come back yet.
            if (this.resourcePage < 2) {
                this.resourcePage = 2;
            }
            if (this.albumPage < 2) {
                this.albumPage = 2;
            }
        }
        ResourceSearchReq req = new ResourceSearchReq();
        req.setKeyword(this.keyword);
        req.setType(searchType);
        // SEARCH_ALL always asks for page 1; see getPage.
        req.setPage(getPage(searchType));
        beginSearch(new SearchDataModle(req, isFirstPage, listener));

    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    private void beginSearch(final SearchDataModle model){

        float delaySeconds = 0.0f;

        cancelTimer();

        timer = new Timer();

        // Truncating to whole seconds makes the gap below an integer, 0 within the same second.
        // Example: last 100, now 100 gives 0 < 0.35, so the request waits 350 ms; now 101 gives 1
        // and it runs at once.
        long currentSearchTimer = (long) (System.currentTimeMillis() / 1000.0);

        Log.d("SearchModleImpl", "beginSearch: " + "currentSearchTimer " + currentSearchTimer);

        Log.d("SearchModleImpl", "beginSearch: " + "lastSearchTime " + lastSearchTime);

        if (model.isFirstPage){
            if (!TextUtils.isEmpty(model.searchReq.getKeyword())){
                if (currentSearchTimer - lastSearchTime < KuickSearchAfterTimer){
                    delaySeconds = KuickSearchAfterTimer;
                }
            }
        }

        // Recorded for every search, including later pages and empty keywords, so any of them can
        // delay the next first-page search.
        lastSearchTime = currentSearchTimer;

        Log.d("SearchModleImpl", "beginSearch: " + "延迟执行时间  " + delaySeconds + " s");

        // The task runs on the Timer's own thread, so it only posts the model to searchHandler
        // rather than calling the API or the listener itself.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                android.os.Message message = new android.os.Message();
                message.obj = model;
                searchHandler.sendMessage(message);
            }
        }, (long)(delaySeconds * 1000.0f));

    }



    @Override
    public void setSearchKey(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getSearchKeyStr() {
        return this.keyword;
    }


    private void handleResult(int type, Boolean isFirstPage, BaseResponse<SearchResourceData> response, SearchResultListener listener) {

        // Clearing again here drops anything appended since searchData cleared; 2 is the page that
        // follows the first one.
        if (isFirstPage) {
            this.resources.clear();
            this.albums.clear();
            this.resourcePage = 2;
            this.albumPage = 2;
        } else {
            if (response != null) {
                // SEARCH_ALL fails both tests and advances both counters; a null response leaves
                // them unchanged.
                if (type != SearchModleImpl.SEARCH_ALBUM) {
                    this.resourcePage++;
                }
                if (type != SearchModleImpl.SEARCH_SINGLE) {
                    this.albumPage++;
                }
            }
        }

        if (response != null) {
            SearchResourceData data = response.getData();
            List<HomePageCateItem> albums = data.getAlbums();
            if (albums != null && albums.size() > 0) {
                this.albums.addAll(albums);
            }

            List<HomePageCateItem> resources = data.getResources();
            if (resources != null && resources.size() > 0) {
                this.resources.addAll(resources);
            }

            // A missing pager sets the total to 0, so with a page counter of at least 1
            // hasMoreData reports no more.
            SearchSourcePageEntity pager = data.getAlbumsPager();
            if (pager != null) {
                this.albumTotalPage = pager.getTotalPage();
            } else {
                this.albumTotalPage = 0;
            }

            pager = data.getResourcesPager();
            if (pager != null) {
                this.resourceTotalPage = pager.getTotalPage();
            } else {
                this.resourceTotalPage = 0;
            }
        } else {
            this.albumTotalPage = 0;
            this.resourceTotalPage = 0;

        }

        // The lists passed are this model's own instances, which the next searchData clears and
        // refills.
        if (listener != null) {

            if (type == SearchModleImpl.SEARCH_ALBUM) {
                listener.onSearchAlbumResult(this.albums, this.albumPage > this.albumTotalPage ? false : true);

            } else if (type == SearchModleImpl.SEARCH_SINGLE) {
                listener.onSearchSingleResult(resources, this.resourcePage > this.resourceTotalPage ? false : true);
            } else if (type == SearchModleImpl.SEARCH_ALL) {
                listener.onSearchResult(resources, albums);
            }
        }

    }


    /**
     * Types other than SEARCH_ALBUM and SEARCH_SINGLE, SEARCH_ALL included, get page 1.
     */
    public int getPage(int type) {
        int page = 1;
        if (type == SearchModleImpl.SEARCH_ALL) {

        } else if (type == SearchModleImpl.SEARCH_ALBUM) {
            page = this.albumPage;
        } else if (type == SearchModleImpl.SEARCH_SINGLE) {
            page = this.resourcePage;
        }
        return page;
    }


    /**
     * Carries the request, the first-page flag and the listener from searchData through the Timer
     * and Handler to handleResult.
     */
    class SearchDataModle {
        public ResourceSearchReq searchReq;
        public SearchResultListener searchReslistener;
        public Boolean isFirstPage;


        public SearchDataModle(ResourceSearchReq req, Boolean isfrist, SearchResultListener rearchReslistener) {
            this.searchReq = req;
            this.searchReslistener = rearchReslistener;
            this.isFirstPage = isfrist;
        }
    }


}
