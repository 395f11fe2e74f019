package standin;

import com.minonix.MinonixCore;
import com.minonix.nvram.INvramService;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the robot's system services that its system library binds to (the device): the
 * nvram service, registered with the host's service manager under the name the library asks for,
 * keeping what is written to the robot's nvram.
 */
public final class RobotServices {
    /** The robot's nvram: "barcode" and "pubkey". */
    public static final Map<String, String> nvram = new ConcurrentHashMap<>();

    private RobotServices() {
    }

    public static void install() {
        ShadowServiceManager.addBinderService(MinonixCore.NVRAM_SERVICENAME, INvramService.class, new INvramService.Stub() {
            @Override
            public String getBarcode() {
                return nvram.get("barcode");
            }

            @Override
            public String getPubKey() {
                return nvram.get("pubkey");
            }
        });
    }
}
