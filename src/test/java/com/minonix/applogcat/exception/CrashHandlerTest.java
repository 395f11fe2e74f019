package com.minonix.applogcat.exception;

import com.minonix.applogcat.LogcatConstant;
import com.minonix.wonderfull.puddingplus.common.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import standin.Cloud;
import standin.Host;

import static org.junit.Assert.assertTrue;

/**
 * A crash in the app is written to its crash report, zipped with the other crash
 * files and uploaded to the log server by the crash upload service.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {
    private Cloud cloud;

    @Before
    public void setUp() {
        cloud = Cloud.start();
        cloud.reset();
        AccountUtil.clearCache();
        // a new process has no crash handler yet: the app's start installs its own
        // (LogcatApplication), not an earlier run's with that run's files
        ReflectionHelpers.setStaticField(CrashHandler.class, "instance", null);
        CrashHandler.getInstance(Host.app()).init(LogcatConstant.DEBUG, "crash" + File.separator + Host.app().getPackageName());
        // the crashed process ends itself (System.exit), here it is the test's JVM: it stays
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the process would end with " + status);
            }
        });
    }

    @After
    public void tearDown() {
        try {
            Host.stopServices();
        } catch (SecurityException processEnded) {
            // the upload service ends the process when it is destroyed
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    public void aCrashReachesTheLogServerWithItsReport() throws IOException {
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("the schedule list broke");
        }, "worker");
        worker.start();

        // the crashed thread waits for the report to be zipped before it starts the upload service
        long end = System.currentTimeMillis() + 60000;
        while (crashUploads().isEmpty() && System.currentTimeMillis() < end) {
            Host.run(100);
        }
        List<Cloud.Request> uploads = crashUploads();
        assertTrue("no crash reached the log server", uploads.size() == 1);
        String report = entry(uploads.get(0).parts.get("file"), "crash/crash_report");
        assertTrue(report, report.contains("STACK_TRACE=java.lang.IllegalStateException: the schedule list broke"));
        assertTrue(report, report.contains("dalvikPss="));
    }

    @Test
    public void aNativeCrashReachesTheLogServerWithItsLog() {
        CrashUploadService.startUploadNativeCrash(Host.app(), "signal 11 (SIGSEGV), fault addr 0x0");

        long end = System.currentTimeMillis() + 20000;
        while (crashUploads().isEmpty() && System.currentTimeMillis() < end) {
            Host.run(100);
        }
        List<Cloud.Request> uploads = crashUploads();
        assertTrue("no native crash reached the log server", uploads.size() == 1);
        assertTrue(uploads.get(0).parts.get("file"), uploads.get(0).parts.get("file").contains("signal 11 (SIGSEGV)"));
    }

    private List<Cloud.Request> crashUploads() {
        return cloud.received("/logger").stream()
                .filter(r -> r.json().has("action") && "upcrash".equals(r.json().get("action").getAsString()))
                .collect(Collectors.toList());
    }

    /** The text of one file in the uploaded zip ("" when it holds no such file). */
    private static String entry(String zip, String name) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.getBytes(StandardCharsets.ISO_8859_1)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.getName().equals(name)) {
                    return new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }
}
