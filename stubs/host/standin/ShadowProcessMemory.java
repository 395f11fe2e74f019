package standin;

import android.app.ActivityManager;
import android.os.Debug;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.lang.management.ManagementFactory;

/**
 * Stand-in for the host's answer to ActivityManager.getProcessMemoryInfo, which Robolectric
 * leaves null (Android always answers one MemoryInfo per pid asked for). The app's process is the
 * JVM here: its heap in use counts as the app's Java (dalvik) memory and the JVM's other memory in
 * use as its native memory, in kB, private and not shared; a pid that is not this process gets an
 * empty MemoryInfo, as Android gives for a process it cannot read.
 */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            if (pids[i] == Process.myPid()) {
                Runtime runtime = Runtime.getRuntime();
                // Unlike Android, whose native figure is the process's native heap, this counts
                // the JVM's non-heap pools (class metadata, compiled code), in kB truncated to
                // int.
                int heap = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024);
                int other = (int) (ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage().getUsed() / 1024);
                infos[i].dalvikPss = heap;
                infos[i].dalvikPrivateDirty = heap;
                infos[i].nativePss = other;
                infos[i].nativePrivateDirty = other;
            }
        }
        return infos;
    }
}
