// Stand-in for Tencent Bugly, a crash-report and upgrade service whose servers can't be had here
// (the served library also ends the host process on any uncaught error): it reports nothing.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    public static void init(Context context, String appId, boolean debug) {
    }
}
