package standin;

import android.app.Application;

import com.minonix.wonderfull.puddingplus.common.Util;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the host's process table: the app reads its process name from /proc/self/cmdline,
 * which under Robolectric names the JVM. Android names the app's main process after its package,
 * and so does this shadow (robolectric.properties registers it).
 */
@Implements(value = Util.class, isInAndroidSdk = false)
public class ShadowProcessName {
    @Implementation
    protected static String getCurrentProcessName() {
        return Application.getProcessName();
    }
}
