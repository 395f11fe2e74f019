/*
 * Starts CheckUpdateService by intent while logged in as DAD, with a forced release 2.0 on offer,
 * and watches the /check requests the cloud receives and the UpgradeDialogActivity intent the
 * service starts. That intent carries a serialized BaseResponse listing the offered versions.
 * Together, the EXTRA_USER_FORCE_CHECK_UPDATE flag and the time saved under
 * PREF_KEY_LAST_CHECK_TIME decide whether the service checks at all.
 */
package com.minonix.wonderfull.puddingplus.update.ui.service;

import android.content.Intent;

import com.minonix.appcommon.network.BaseResponse;
import com.minonix.wonderfull.puddingplus.bean.CheckUpdateRspData;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;
import com.minonix.wonderfull.puddingplus.common.SharedPreferencesUtil;
import com.minonix.wonderfull.puddingplus.member.Family;
import com.minonix.wonderfull.puddingplus.update.ui.activity.UpgradeDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Cloud;
import standin.Host;
import standin.MomentRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The update check the host starts by intent, which hands its result to the upgrade screen. */
@RunWith(RobolectricTestRunner.class)
public class CheckUpdateServiceTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        Family.seed(cloud);
        Family.login(cloud, Family.DAD);
        MomentRoutes.release(2, "2.0", "Faster video calls", true, "PK apk", null);
    }

    @After
    public void tearDown() {
        Host.stopServices();
    }

    private static void check(boolean byUser) {
        Intent intent = new Intent(Host.app(), CheckUpdateService.class);
        // true marks a check the user asked for; false marks a background check.
        intent.putExtra("EXTRA_USER_FORCE_CHECK_UPDATE", byUser);
        Host.app().startService(intent);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCheckHandsTheNewerAppToTheUpgradeScreen() {
        check(false);

        Intent upgrade = null;
        for (long end = System.currentTimeMillis() + 10000; upgrade == null && System.currentTimeMillis() < end; ) {
            Family.settle();
            upgrade = Host.nextStarted();
        }
        assertEquals(UpgradeDialogActivity.class.getName(), upgrade.getComponent().getClassName());
        List<CheckUpdateRspData> offered = ((BaseResponse<List<CheckUpdateRspData>>)
                upgrade.getSerializableExtra("EXTRA_CHECK_APP_UPDATE_DATA")).getData();
        assertEquals("2.0", offered.get(0).getVersion());
        assertTrue(offered.get(0).isForce());
        // One check sends two requests to /check.
        assertEquals(2, cloud.received("/check").size());
        // Starting the upgrade screen with the handed intent shows that the screen can be opened
        // from it.
        Host.start(upgrade);
    }

    @Test
    public void withinEightHoursOnlyTheUserChecksAgain() {
        // The last check is set 3600000 ms (one hour) back, inside eight hours: the background
        // check sends nothing, while the user's check still sends both /check requests.
        SharedPreferencesUtil.setLongValue(CheckUpdateService.PREF_KEY_LAST_CHECK_TIME, System.currentTimeMillis() - 3600000L);

        check(false);
        Family.settle();
        assertTrue(cloud.received("/check").isEmpty());

        check(true);
        assertTrue(Family.until(() -> cloud.received("/check").size() == 2));
    }
}
