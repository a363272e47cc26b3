/*
 * Boots the app as a launcher would and reports what its first settled screen shows. launch builds
 * the manifest's launcher activity and idles the main looper for a second. If that activity
 * started another, it builds and idles that one too, so one hop such as a splash screen's redirect
 * is followed. It then prints the visible non-empty texts of the window and of the latest showing
 * dialog. Only the Native variant goes on to draw both into a PNG; the two nested subclasses
 * differ only in their graphics mode.
 */
package com.example.shulu.devhost;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * One run of the app: the Application from the manifest, then its launcher activity, followed to
 * the screen it opens; prints the texts on screen (a dialog's too) and saves a PNG.
 * Run by {@link RunApp}, not by surefire.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSession {

    /** Real rendering (Robolectric's native graphics; needs the native runtime for this platform). */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Native extends AppSession {}

    /** Fallback where the native runtime is missing: texts only, no picture. */
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class Legacy extends AppSession {}

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the app a fixed ANDROID_ID before any activity is created, so code that reads the
        // device id sees the same value on every run.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "robolectric0001");
        System.out.println("Application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        Activity activity = start(intent);
        // Runs main-looper work due within one second of the simulated clock, so delayed posts,
        // such as a redirect to the next activity, fire before that is checked.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Only one redirect is followed; an activity started by the second activity is not built.
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = start(next);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("Visible texts:");
        printTexts(decor, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dialog that was already dismissed, so isShowing is checked
        // before its window is used.
        View dialogDecor = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogDecor != null) {
            System.out.println("Dialog:");
            printTexts(dialogDecor, "  ");
        }
        if (!(this instanceof Native)) {
            System.out.println("Screenshot: skipped (no Robolectric native runtime for this platform)");
            return;
        }
        File png = new File(System.getProperty("shulu.screenshot", "target/screenshots/run-app.png"));
        png.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        decor.draw(canvas);
        if (dialogDecor != null) {
            // 0x66000000 is black at alpha 0x66, about 40%, and dims the screen behind the dialog.
            // The canvas is then shifted to centre the dialog: a 1080x1920 screen and an 880x600
            // dialog give an offset of (100, 660).
            canvas.drawColor(0x66000000);
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
        }
        try (FileOutputStream fos = new FileOutputStream(png)) {
            // The quality argument has no effect for lossless PNG.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath() + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    /**
     * The intent must name an explicit component; its class is loaded by name and the activity is
     * driven through setup (create, start, resume, visible).
     */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        String cls = intent.getComponent().getClassName();
        System.out.println("Activity: " + cls);
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(cls), intent).setup().get();
    }

    /**
     * A depth-first walk that skips hidden subtrees and prints each TextView that has some
     * on-screen area and non-empty text. The indent is passed on unchanged, so the output is a
     * flat list.
     */
    private static void printTexts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) System.out.println(indent + v.getClass().getSimpleName() + ": " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }
}
