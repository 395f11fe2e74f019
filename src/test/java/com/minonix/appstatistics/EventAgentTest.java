/*
 * Checks that launching the app uploads its statistics to the Cloud, which records each request by
 * path. The first launch is expected to post exactly one /logger request, whose action field is
 * the upload action and whose file part holds the recorded events. A second launch within the
 * interval is expected to post none. Each test starts from a reset Cloud and an empty account
 * cache, so request counts begin at zero.
 */
package com.minonix.appstatistics;

import com.google.gson.JsonObject;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The events the start records reach the statistics upload. */
@RunWith(RobolectricTestRunner.class)
public class EventAgentTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    @Test
    public void theStartsEventsAreUploaded() {
        Host.follow(Host.launch(), 3000);

        List<Cloud.Request> uploads = cloud.received("/logger");
        assertEquals(1, uploads.size());
        JsonObject json = uploads.get(0).json();
        assertEquals(StatisticsConstant.URL_ACTION_UPLOAD_STATISTICS, json.get("action").getAsString());
        String file = uploads.get(0).parts.get("file");
        assertTrue(file, file.contains("2") && file.contains("1"));
    }

    @Test
    public void aSecondStartWithinTheIntervalUploadsNothing() {
        Host.follow(Host.launch(), 3000);
        // The recorded requests are cleared after the first launch, so any /logger request seen
        // below can only come from the second launch.
        cloud.reset();

        Host.follow(Host.launch(), 3000);
        assertFalse(cloud.received("/logger").size() > 0);
    }
}
