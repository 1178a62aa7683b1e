package com.quarario.apacha;

import android.os.Looper;

import org.junit.Assert;
import org.robolectric.Shadows;

import java.util.concurrent.Callable;

import server.BackendServer;

/**
 * Test helpers: the backend stand-in on a loopback port, reached through the app's own setting
 * (RetrofitManager reads the system property apacha.server), and waiting on the main looper.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static BackendServer startServer() {
        BackendServer server = BackendServer.start(0);
        System.setProperty("apacha.server", server.url());
        return server;
    }

    public static void stopServer(BackendServer server) {
        System.clearProperty("apacha.server");
        reset();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The app keeps state in statics, which outlive a test's Application in Robolectric's sandbox:
     * drop them, as a new process would, so the next test starts clean.
     */
    public static void reset() {
        com.quarario.apacha.util.ContextUtils.clcerObj();
        clearStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        clearStatic(com.quarario.apacha.util.AppManager.class, "activityStack");
        clearStatic(com.quarario.apacha.util.LoadDialogUtils.class, "mLoadingDialog");
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            java.lang.reflect.Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on io threads). */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    Assert.fail("condition not reached in time");
                }
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
