// Stand-in for Umeng analytics: there is no analytics server, so events are recorded nowhere.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {
    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
    }
}
