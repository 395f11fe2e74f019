/*
 * JuanReqData request that adds no fields, only a fixed serialVersionUID.
 */
package com.minonix.wonderfull.puddingplus.bean;

/**
 * 描述:成长计划
 */
public class GrowthPlanReq extends JuanReqData {
    private static final long serialVersionUID = 1L;
}
