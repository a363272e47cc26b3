// Stand-in for SVGAPlayer's SVGAParser: reads an .svga file from the assets and reports it on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class SVGAParser {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context;
    }

    /** onComplete once the asset has been read; onError when it is missing or unreadable. */
    public void decodeFromAssets(String name, ParseCompletion callback, PlayCallback playCallback) {
        boolean read = readAsset(name);
        mainHandler.post(() -> {
            if (read) callback.onComplete(new SVGAVideoEntity());
            else callback.onError();
        });
    }

    /** Reads the whole file (the animation is not drawn here, so its content is not kept). */
    private boolean readAsset(String name) {
        try (InputStream in = context.getAssets().open(name)) {
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) {
                continue;
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public interface PlayCallback {
        void onPlay(List<File> file);
    }
}
