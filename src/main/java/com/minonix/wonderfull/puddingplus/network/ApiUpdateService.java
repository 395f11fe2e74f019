/*
 * Queries update information over two paths. checkUpdate and checkMasterUpdate share /check but
 * parse a list and a single object respectively, and getMasterMaxVersion parses a MasterMaxData
 * from /version. The leading slashes make both paths resolve from the host root.
 */
package com.minonix.wonderfull.puddingplus.network;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.appcommon.network.JuanHttp;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.bean.MasterMaxData;
import com.minonix.wonderfull.puddingplus.bean.MasterUpdateData;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ApiUpdateService {


    /**
     * 检测APP 更新
     * @param body 请求参数
     * @return 根据版本请求数据
     */
    @POST("/check")
    Observable<BaseResponse<List<CheckUpdateRspData>>> checkUpdate(@Body JuanHttp body);

    /**
     * Same path as checkUpdate, so the body must ask for the reply that fits a single
     * MasterUpdateData rather than a list.
     */
    @POST("/check")
    Observable<BaseResponse<MasterUpdateData>> checkMasterUpdate(@Body JuanHttp body);

    @POST("/version")
    Observable<BaseResponse<MasterMaxData>> getMasterMaxVersion(@Body JuanHttp body);
}
