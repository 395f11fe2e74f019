/*
 * The report map is stored as given, not copied, so later changes by the caller appear in this
 * body.
 */
package com.minonix.video.internal.live.model;

import java.util.Map;

/**
 * Body of "statistic": one call's report (see CallStatsReporter).
 */
public class StatisticBody extends MessageBody {
    private final Map<String, Object> report;

    public StatisticBody(Map<String, Object> report) {
        super("statistic");
        this.report = report;
    }
}
