/*
 * Forwards each achievement request to the ApiHelper singleton, passing the context field
 * inherited from AbstractServiceImpl along with the caller's request data and listeners. Neither
 * method returns a result; the outcome reaches the caller only through the success or error
 * listener.
 */
package com.minonix.wonderfull.puddingplus.achievement.model;

import android.content.Context;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.AbstractServiceImpl;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementData;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;
import com.minonix.wonderfull.puddingplus.network.ApiHelper;

/**
 * Description:
 * 成就测评Model实现
 */
public class AchievementModelImpl extends AbstractServiceImpl implements AchievementModel {
    /**
     * The context is handed to AbstractServiceImpl, and both request methods read it back from the
     * inherited context field.
     */
    public AchievementModelImpl(Context context) {
        super(context);
    }

    @Override
    public void getBabyAchievement(JuanReqData reqData,
                                   CommonResponseCallback.Listener<BabyAchievementData> success,
                                   CommonResponseCallback.ErrorListener error) {
        // Home-page summary request: the success listener receives a BabyAchievementData.
        ApiHelper.getInstance().getBabyAchievement(context, reqData, success, error);
    }

    @Override
    public void getBabyAchievementDetail(JuanReqData reqData,
                                         CommonResponseCallback.Listener<BabyAchievementModule> success,
                                         CommonResponseCallback.ErrorListener error) {
        // Detail request: the success listener receives a single BabyAchievementModule.
        ApiHelper.getInstance().getBabyAchievementDetail(context, reqData, success, error);
    }
}
