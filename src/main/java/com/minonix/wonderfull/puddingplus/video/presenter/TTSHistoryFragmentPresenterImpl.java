/*
 * Passes each call straight to a VideoModel created in the constructor and returns its results
 * synchronously. It uses no network callbacks and makes no view calls.
 */
package com.minonix.wonderfull.puddingplus.video.presenter;

import android.content.Context;

import com.minonix.appcommon.base.BasePresenter;
import com.minonix.wonderfull.puddingplus.bean.TTSContent;
import com.minonix.wonderfull.puddingplus.video.model.VideoModel;
import com.minonix.wonderfull.puddingplus.video.model.VideoModelImpl;
import com.minonix.wonderfull.puddingplus.video.ui.view.TTSHistoryFragmentView;

import java.util.List;

public class TTSHistoryFragmentPresenterImpl extends BasePresenter<TTSHistoryFragmentView>  implements TTSHistoryFragmentPresenter{

    /**
     * Public and replaceable; every method reads whatever model is assigned here at call time.
     */
    public VideoModel mModel;

    public TTSHistoryFragmentPresenterImpl(Context context) {
        this.mModel = new VideoModelImpl(context);
    }

    @Override
    public void initDatabase() {
        mModel.initTTSHistoryDatabase();
    }

    @Override
    public void delete(TTSContent content) {
        mModel.deleteTTSHistory(content);
    }

    @Override
    public List<TTSContent> query() {
        // Returns the model's list as it comes, without copying or filtering.
        return mModel.queryTTSHistory();
    }
}
