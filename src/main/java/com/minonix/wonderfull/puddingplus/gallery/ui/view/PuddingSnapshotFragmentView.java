/*
 * Callbacks for a view that shows loaded entities, errors and the end of a delete, plus the grid's
 * column count and the index of its rightmost column.
 */
package com.minonix.wonderfull.puddingplus.gallery.ui.view;

import com.minonix.appcommon.base.BaseView;
import com.minonix.appcommon.network.ApiException;
import com.minonix.wonderfull.puddingplus.bean.MinonixImageEntity;

import java.util.List;

/**
 * 快照页面
 */
public interface PuddingSnapshotFragmentView extends BaseView {

    void updateUi(List<MinonixImageEntity> data);

    void showError(ApiException e);

    void deleteFinished();

    static final int COLUMNS_COUNT = 4;
    /**
     * Index of the last cell in a row, which is COLUMNS_COUNT minus one.
     */
    static final int INDEX_RIGHT = 3;
}
