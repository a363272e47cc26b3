package com.example.shulu.app.im.model;

import android.content.Context;

/**
 * Notifies new chat messages; made once the IM client is set up.
 */
public class EaseNotifier {
    private final Context appContext;

    public EaseNotifier(Context context) {
        appContext = context.getApplicationContext();
    }
}
