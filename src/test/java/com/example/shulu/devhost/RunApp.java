/*
 * Command-line entry that starts ShuluServer with port 0 and hands its base URL to the app through
 * the shulu.api system property. It then runs one AppSession variant with JUnitCore, prints any
 * failures with their traces, stops the server, and exits with 0 on success or 1 otherwise.
 */
package com.example.shulu.devhost;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import shulu.server.ShuluServer;

/**
 * Starts the app under Robolectric outside the test suite, with the backend stand-in running:
 * mvn -q test-compile exec:exec@run-app
 */
public final class RunApp {
    public static void main(String[] args) throws Exception {
        ShuluServer server = ShuluServer.start(0);
        System.setProperty("shulu.api", server.baseUrl());
        System.out.println("Backend stand-in: " + server.baseUrl());
        // Native is chosen only when the native graphics library for this OS and CPU is on the
        // classpath.
        Class<?> session = nativeRuntimeAvailable() ? AppSession.Native.class : AppSession.Legacy.class;
        Result r = new JUnitCore().run(session);
        for (Failure f : r.getFailures()) {
            System.err.println("FAILED: " + f.getTestHeader());
            System.err.println(f.getTrace());
        }
        server.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** nativeruntime-dist-compat ships native/{linux,mac,windows}/{x86_64,aarch64}/... per platform. */
    static boolean nativeRuntimeAvailable() {
        String os = System.getProperty("os.name").toLowerCase(java.util.Locale.ROOT);
        String arch = System.getProperty("os.arch").toLowerCase(java.util.Locale.ROOT);
        // Maps JVM arch names to the folder names: amd64 becomes x86_64 and arm64 becomes aarch64,
        // while other values pass through unchanged.
        arch = arch.equals("amd64") || arch.equals("x86_64") ? "x86_64"
                : arch.equals("aarch64") || arch.equals("arm64") ? "aarch64" : arch;
        // Any OS that is neither Linux nor macOS is treated as Windows.
        String dir = os.contains("linux") ? "linux" : os.contains("mac") ? "mac" : "windows";
        String lib = dir.equals("windows") ? "robolectric-nativeruntime.dll"
                : "librobolectric-nativeruntime." + (dir.equals("mac") ? "dylib" : "so");
        // Linux on amd64, for example, looks for
        // native/linux/x86_64/librobolectric-nativeruntime.so.
        return RunApp.class.getClassLoader().getResource("native/" + dir + "/" + arch + "/" + lib) != null;
    }
}
