/*
 * Receives a SeniorInfo list, with a separate no-data callback and an error message callback.
 */
package com.minonix.wonderfull.puddingplus.account.ui.view;

import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;

import java.util.List;

public interface GetSeniorView {

    void readSuccess(List<SeniorInfo> list);

    void noData();

    void error(String msg);
}
