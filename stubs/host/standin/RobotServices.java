/*
 * install empties the MCU data and both listener lists, then registers the three binders with
 * Robolectric's service manager, so it must run before any code looks the services up. The nvram
 * map and the Zigbee version are not reset; they are read afresh at each call. The MCU binder keys
 * its data by address and command (address 3 with command 7 gives "3/7") and keeps a copy of only
 * the first len bytes. report pushes to every listener registered at the time of the call.
 */
package standin;

import android.os.RemoteException;

import com.minonix.MinonixCore;
import com.minonix.mcu.IMcuService;
import com.minonix.mcu.IMcuServiceCallback;
import com.minonix.mcu.McuManager;
import com.minonix.nvram.INvramService;
import com.minonix.update.IZigbeeService;
import com.minonix.update.IZigbeeServiceCallback;

import org.robolectric.shadows.ShadowServiceManager;

import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the robot's system services that its system library binds to (the device), each
 * registered with the host's service manager under the name the library asks for: the nvram
 * service, keeping what is written to the robot's nvram; the MCU service, keeping the data last
 * sent to each address and command (a request with a response answers it, in hex; any other
 * command answers "ok") and passing the MCU's own reports (report) to its listeners; the Zigbee
 * service, whose module acknowledges each command by sending it back to the listeners and reports
 * its firmware version.
 */
public final class RobotServices {
    /** The robot's nvram: "barcode" and "pubkey". */
    public static final Map<String, String> nvram = new ConcurrentHashMap<>();
    /** The Zigbee module's firmware version. */
    public static volatile String zigbeeVersion = "1.0.0";
    private static final Map<String, byte[]> mcu = new ConcurrentHashMap<>();
    private static final List<IMcuServiceCallback> mcuListeners = new CopyOnWriteArrayList<>();
    private static final List<IZigbeeServiceCallback> zigbeeListeners = new CopyOnWriteArrayList<>();

    private RobotServices() {
    }

    public static void install() {
        mcu.clear();
        mcuListeners.clear();
        zigbeeListeners.clear();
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
        ShadowServiceManager.addBinderService(MinonixCore.MCU_SERVICENAME, IMcuService.class, new IMcuService.Stub() {
            @Override
            public void registerListener(IMcuServiceCallback cb) {
                if (cb != null) {
                    mcuListeners.add(cb);
                }
            }

            @Override
            public void unregisterListener(IMcuServiceCallback cb) {
                mcuListeners.removeIf(l -> cb != null && l.asBinder() == cb.asBinder());
            }

            @Override
            public String sendCmd(int type, int addr, int cmdId, byte[] data, int len) {
                String key = addr + "/" + cmdId;
                if (data != null && len > 0) {
                    mcu.put(key, Arrays.copyOf(data, len));
                }
                if (type != McuManager.TYPE_REQ_RSP) {
                    return "ok";
                }
                return HexFormat.of().formatHex(mcu.getOrDefault(key, new byte[0]));
            }
        });
        ShadowServiceManager.addBinderService(MinonixCore.ZIGBEE_SERVICENAME, IZigbeeService.class, new IZigbeeService.Stub() {
            @Override
            public void registerListener(IZigbeeServiceCallback back) {
                if (back != null) {
                    zigbeeListeners.add(back);
                }
            }

            @Override
            public void unregisterListener(IZigbeeServiceCallback back) {
                zigbeeListeners.removeIf(l -> back != null && l.asBinder() == back.asBinder());
            }

            @Override
            public void sendCmd(byte[] data, int len) throws RemoteException {
                for (IZigbeeServiceCallback l : zigbeeListeners) {
                    l.onReceiveMsg(data, len);
                }
            }

            @Override
            public String getZigBeeCurrentVersion() {
                return zigbeeVersion;
            }
        });
    }

    /** The MCU reports data of its own (TYPE_UNSOL) from an address. */
    public static void report(int addr, int cmdId, byte[] data) throws RemoteException {
        for (IMcuServiceCallback l : mcuListeners) {
            l.onReceiveUnsolicitedMsg(McuManager.TYPE_UNSOL, addr, cmdId, data, data.length);
        }
    }
}
