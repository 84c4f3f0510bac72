package com.evrodex.browser;

import android.os.Looper;

import com.evrodex.browser.logging.KinesisLogger;
import com.evrodex.browser.stub.StubServer;
import com.evrodex.browser.utility.EventBus;
import com.evrodex.browser.utility.Util;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server for a test and points the app's fixed addresses at it.
 */
public class StubServerRule extends ExternalResource {

    public static final String EMAIL = "installer@example.com";
    public static final String PASSWORD = "install123";

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // The app keeps these in static fields, which outlive one test's application.
        ReflectionHelpers.setStaticField(Util.class, "localCacheService", null);
        ReflectionHelpers.setStaticField(KinesisLogger.class, "kinesisRecorder", null);
        // ThreadEnforcer.ANY accepts posts from any thread. A new bus per test drops the
        // subscribers of earlier tests.
        EventBus.getInstance().setBus(new Bus(ThreadEnforcer.ANY));
        // So is the design library's snackbar queue: a snackbar left showing would hold back new ones.
        ReflectionHelpers.setStaticField(Class.forName("android.support.design.widget.SnackbarManager"), "sSnackbarManager", null);
        // Serves the files under stubs/server/data, the same ones assertSameAsServed compares
        // against.
        server = StubServer.start(0, new File("stubs/server/data"));
        // The app reads its addresses from these properties. TokenRenewalTest changes the
        // user-management one mid-test, and the next before() sets it back.
        System.setProperty("evrodex.url.usermgmt", server.url() + "api/user/authenticate");
        System.setProperty("evrodex.url.launcher", server.url() + "files/apps/Launcher.apk");
        System.setProperty("evrodex.url.probe", server.url());
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, as the app's network answers arrive on it.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits at most 15 seconds, polling every 20 ms. A timeout fails the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds runs whatever was posted along with the change
        // that met it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
