package com.example.shulu;

import android.provider.Settings;

import com.example.shulu.http.observer.AbstractHttpRxCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import shulu.server.ShuluServer;

/** What the tests share: the backend stand-in and waiting on the main looper. */
public final class TestSupport {
    private static ShuluServer server;

    /**
     * A fresh backend stand-in for each test, always on the port the app was pointed at when its
     * HTTP client loaded; gives this device the id every real device has. Earlier tests' screens
     * stop listening on the app's event bus, so that their late "signed out" answers don't sign
     * this test's user out.
     */
    public static synchronized ShuluServer backend() {
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object s : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(s);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric0001");
        int port = server == null ? 0 : server.port();
        if (server != null) {
            server.stop();
        }
        try {
            server = ShuluServer.start(port);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("shulu.api", server.baseUrl());
        return server;
    }

    /** Runs one of the app's request helpers and returns its data; a failed request fails the test. */
    public static String call(Consumer<AbstractHttpRxCallback> request) {
        String[] out = new String[2];
        request.accept(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String data) {
                out[0] = data == null ? "" : data;
            }

            @Override
            public void onError(String code, String message) {
                out[1] = code + " " + message;
            }
        });
        await(() -> out[0] != null || out[1] != null);
        if (out[1] != null) throw new AssertionError(out[1]);
        return out[0];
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
