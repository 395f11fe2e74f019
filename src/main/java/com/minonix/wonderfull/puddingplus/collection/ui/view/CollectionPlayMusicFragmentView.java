/*
 * Declares the callbacks a presenter uses to give this view its loaded single and album
 * collections, report a load error, report a delete's outcome with the affected ids, and ask
 * whether a swipe refresh is running.
 */
package com.minonix.wonderfull.puddingplus.collection.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.collection.model.dao.PlayMusicCollection;

import java.util.ArrayList;
import java.util.List;

public interface CollectionPlayMusicFragmentView extends BaseView {

    void onCollectionsError(ApiException exception);

    void onCallBackSingleMusic(List<PlayMusicCollection> list);

    void onCallBackAlbumMsic(List<PlayMusicCollection> list);

    void onDeleteCollectionFailed(ArrayList<Integer> ids);

    void onDeleteCollectioSuccess(ArrayList<Integer> ids);

    boolean isSwipeViewLoading();

}
