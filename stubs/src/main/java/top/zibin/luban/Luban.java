// Stand-in for Luban, the image compressor: it hands back each file as given, as Luban does for files under its ignore size.
package top.zibin.luban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Luban {

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final List<String> paths = new ArrayList<>();
        private OnCompressListener compressListener;

        /** Files up to this size (KB) are not compressed: here no file is. */
        public Builder ignoreBy(int size) {
            return this;
        }

        /** Where compressed files go: here none are written. */
        public Builder setTargetDir(String targetDir) {
            return this;
        }

        public Builder load(List<String> list) {
            paths.addAll(list);
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            compressListener = listener;
            return this;
        }

        /** For each file, onStart then onSuccess(file), on the main thread. */
        public void launch() {
            Handler handler = new Handler(Looper.getMainLooper());
            for (String path : paths) {
                handler.post(() -> {
                    if (compressListener == null) return;
                    compressListener.onStart();
                    compressListener.onSuccess(new File(path));
                });
            }
        }
    }
}
