package com.example.shulu;

import android.provider.Settings;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import shulu.server.ShuluServer;

/** What the tests share: the backend stand-in (one per test JVM) and waiting on the main looper. */
public final class TestSupport {
    private static ShuluServer server;

    /**
     * Starts the backend stand-in once and points the app at it, before the app's HTTP client
     * loads; gives this device the id every real device has.
     */
    public static synchronized ShuluServer backend() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric0001");
        if (server == null) {
            try {
                server = ShuluServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            System.setProperty("shulu.api", server.baseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private TestSupport() {
    }
}
