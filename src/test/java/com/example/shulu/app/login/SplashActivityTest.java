/*
 * Checks the launcher screen's first-run agreement flow under Robolectric. Each test starts the
 * package's launch activity, takes the dialog it shows and clicks agree or disagree. Agreeing must
 * clear the first-login flag, start the sign-in chooser and finish the splash. Refusing must
 * finish it, keep the flag set and start nothing.
 */
package com.example.shulu.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.app.login.activity.LoginModeActivity;
import com.example.shulu.app.login.activity.SplashActivity;
import com.example.shulu.utils.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private SplashActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails early if the manifest's launcher entry is not SplashActivity, so the tests go
        // through the real entry point rather than an activity built by hand.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    private Dialog agreementDialog() {
        // ShadowDialog only hands back the most recently shown dialog, so this must run right
        // after launch, before anything else opens a dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("agreement dialog", dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstUseShowsTheAgreementAndAgreeingOpensTheSignInChooser() {
        // Asserts that the manifest's own application class is in use, not a default one.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        SplashActivity splash = launch();
        Dialog dialog = agreementDialog();
        String text = ((TextView) dialog.findViewById(R.id.tv_title_hint)).getText().toString();
        // The hint must name both documents; the failure message is the whole text, to show what
        // was actually displayed.
        assertTrue(text, text.contains("《用户协议》") && text.contains("《隐私政策》"));

        dialog.findViewById(R.id.dialog_agree).performClick();

        assertFalse(AppPrefs.isFirstLogin());
        assertEquals(LoginModeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingClosesTheAppAndAsksAgainNextTime() {
        SplashActivity splash = launch();
        agreementDialog().findViewById(R.id.dialog_disagree).performClick();

        assertTrue(splash.isFinishing());
        assertTrue(AppPrefs.isFirstLogin());
        // A null next activity means refusing did not go on to the sign-in chooser or anywhere
        // else.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }
}
