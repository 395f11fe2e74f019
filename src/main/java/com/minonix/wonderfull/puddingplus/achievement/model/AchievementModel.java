package com.minonix.wonderfull.puddingplus.achievement.model;

import com.minonix.appcommon.network.CommonResponseCallback;
import com.minonix.wonderfull.puddingplus.base.PlusBaseService;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementData;
import com.minonix.wonderfull.puddingplus.bean.BabyAchievementModule;
import com.minonix.wonderfull.puddingplus.bean.JuanReqData;

/**
 * Description:
 * 成就测评Model方法
 */
public interface AchievementModel extends PlusBaseService {

    /**
     * 获取宝宝成就数据（首页）
     *
     * @param reqData 请求参数
     * @param success 成功回调
     * @param error   失败回调
     */
    void getBabyAchievement(JuanReqData reqData,
                            CommonResponseCallback.Listener<BabyAchievementData> success,
                            CommonResponseCallback.ErrorListener error);

    /**
     * 获取宝宝成就详情数据
     *
     * @param reqData 请求参数
     * @param success 成功回调
     * @param error   失败回调
     */
    void getBabyAchievementDetail(JuanReqData reqData,
                                  CommonResponseCallback.Listener<BabyAchievementModule> success,
                                  CommonResponseCallback.ErrorListener error);
}
