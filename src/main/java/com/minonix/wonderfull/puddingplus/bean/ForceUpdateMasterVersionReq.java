package com.minonix.wonderfull.puddingplus.bean;

/**
 * 描述:强制更新
 */
public class ForceUpdateMasterVersionReq extends JuanReqData {
}
