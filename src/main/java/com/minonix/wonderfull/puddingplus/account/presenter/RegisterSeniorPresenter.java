/*
 * Contract for submitting a senior's profile, passed as one SeniorInfo.
 */
package com.minonix.wonderfull.puddingplus.account.presenter;

import com.minonix.wonderfull.puddingplus.account.model.SeniorInfo;

public interface RegisterSeniorPresenter {
    void registerSenior(SeniorInfo info);

}
