/*
 * Before Robolectric answers these three calls, gives a test that has set no external storage a
 * fresh folder 0 under one /storage/emulated temp folder per JVM, first deleting whatever an
 * earlier test left there. A shutdown hook deletes the temp folder. A failure to create /storage
 * surfaces as UncheckedIOException.
 */
package standin;

import android.os.Environment;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * Stand-in for the phone's shared storage behind Environment (the device): as on a phone, the
 * primary external storage lies under /storage, where the app's FileProvider has its root (here
 * /storage/emulatedN/0, one for each test run, emptied for each test as a new phone's; removed when
 * the run ends). Where a test puts the storage elsewhere itself, that stays. The rest is
 * Robolectric's Environment.
 */
@Implements(Environment.class)
public class ShadowPhoneStorage extends ShadowEnvironment {
    private static Path phone;

    @Implementation
    protected static File getExternalStorageDirectory() {
        phone();
        return ShadowEnvironment.getExternalStorageDirectory();
    }

    @Implementation
    protected static boolean isExternalStorageRemovable() {
        phone();
        return ShadowEnvironment.isExternalStorageRemovable();
    }

    @Implementation
    protected static File[] buildExternalStorageAppCacheDirs(String packageName) {
        phone();
        return ShadowEnvironment.buildExternalStorageAppCacheDirs(packageName);
    }

    /** Gives a test that has no storage yet the phone's (Robolectric's own reads it directly). */
    private static void phone() {
        if (ReflectionHelpers.getStaticField(ShadowEnvironment.class, "EXTERNAL_CACHE_DIR") == null) {
            try {
                if (phone == null) {
                    phone = Files.createTempDirectory(Files.createDirectories(Paths.get("/storage")), "emulated");
                    Runtime.getRuntime().addShutdownHook(new Thread(() -> delete(phone)));
                }
                Path user = phone.resolve("0");
                delete(user);
                setExternalStorageDirectory(Files.createDirectories(user));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * Removes a folder and all in it. A file that a thread of the app (one an earlier test left)
     * removes while the folder is read makes the reading fail; it is read again, three times at most.
     */
    private static void delete(Path dir) {
        for (int tries = 1; tries <= 3 && Files.exists(dir); tries++) {
            try (Stream<Path> files = Files.walk(dir)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (UncheckedIOException e) {
                if (tries == 3) {
                    throw e;
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
