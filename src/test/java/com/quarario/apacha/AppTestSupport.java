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
        if (server != null) {
            server.stop();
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
