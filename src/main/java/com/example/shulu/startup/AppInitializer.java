/*
 * Runs the app's startup setup from the application context. The IM session manager is initialised
 * first on the calling thread. Bugly and the Umeng and Tencent SDKs are then set up together in
 * one task given to ThreadPoolHelper.execute, which runs initBugly before initThirdParty.
 */
package com.example.shulu.startup;

import android.content.Context;

import com.example.shulu.ImSessionManager;
import com.example.shulu.MainActivity;
import com.example.shulu.MyApplication;
import com.example.shulu.R;
import com.example.shulu.UmengInitializer;
import com.example.shulu.utils.ThreadPoolHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tauth.Tencent;

public class AppInitializer {

    private static void initBugly() {
        // The Beta upgrade options are assigned before Bugly.init, so the options are in place
        // before init is called.
        Beta.autoCheckUpgrade = true;
        // 1 * 1000 evaluates to 1000 for the startup check delay.
        Beta.initDelay = 1 * 1000;
        Beta.upgradeDialogLayoutId = R.layout.activity_upgrade_dialog;
        // Label text for the install button of the custom upgrade dialog layout set above.
        Beta.strUpgradeDialogInstallBtn = "立即更新";
        Beta.strUpgradeDialogCancelBtn = "";
        // Adds MainActivity to the list of activities on which the upgrade UI may be shown.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        String appId = "YOUR_BUGLY_APP_ID";
        Bugly.init(MyApplication.getAppContext().getApplicationContext(), appId, false);
    }

    public static void init() {
        Context appContext = MyApplication.getAppContext().getApplicationContext();
        // Runs synchronously before the task below is submitted, so the IM session manager is set
        // up by the time init returns.
        ImSessionManager.getInstance().init(appContext);
        // Both SDK steps share one task, so a throw inside initBugly stops initThirdParty from
        // running.
        ThreadPoolHelper.execute(() -> {
            initBugly();
            initThirdParty();
        });
    }

    private static void initThirdParty() {
        UmengInitializer.INSTANCE.init(MyApplication.getAppContext().getApplicationContext());
        Tencent.setIsPermissionGranted(true);
    }
}
