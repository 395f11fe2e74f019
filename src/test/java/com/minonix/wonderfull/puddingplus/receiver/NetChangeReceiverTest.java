/*
 * Checks the receiver that turns Android connectivity broadcasts into the app's own netChanged
 * broadcast. wifi sets the Wi-Fi network state on the ConnectivityManager shadow and sends
 * CONNECTIVITY_ACTION. told counts how many netChanged intents the app has broadcast so far. Every
 * change is passed on, except that for ten seconds after Wi-Fi connects further changes are not.
 * tearDown runs the host 11,000 past that window once services have stopped.
 */
package com.minonix.wonderfull.puddingplus.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Network changes, told to the app's screens; after Wi-Fi comes back the next ten seconds are quiet. */
@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {
    /**
     * The action the receiver broadcasts to the screens; told matches against it.
     */
    private static final String NET_CHANGED = "com.minonix.wonderfull.puddingplus.action.receiver.netChanged";

    @Before
    public void setUp() {
        Cloud.start().reset();
        AccountUtil.clearCache();
    }

    @After
    public void tearDown() {
        Host.stopServices();
        Host.run(11_000);
    }

    private static void wifi(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the detailed and the plain state follow connected, so a connected result and a
        // disconnected result are each consistent.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        Host.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.run(100);
    }

    private static int told() {
        int count = 0;
        // The shadow lists every broadcast the app sent, including the CONNECTIVITY_ACTION intents
        // sent by wifi itself, so only NET_CHANGED is counted.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent intent : sent) {
            if (NET_CHANGED.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void eachChangeIsToldButNoneForTenSecondsAfterWifiConnects() {
        // Two disconnects in a row are both passed on, even though the state does not change:
        // count 2.
        wifi(false);
        wifi(false);
        assertEquals(2, told());

        // Connecting is passed on (3), but the disconnect right after falls inside the ten seconds
        // and is dropped, so the count stays 3.
        wifi(true);
        assertEquals(3, told());
        wifi(false);
        assertEquals(3, told());

        // After 10,000 more the quiet period is over, so the next disconnect is passed on: 4.
        Host.run(10_000);
        wifi(false);
        assertEquals(4, told());
    }
}
