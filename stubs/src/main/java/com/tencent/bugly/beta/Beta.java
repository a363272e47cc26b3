// Stand-in for Bugly's upgrade service (Beta): there is no upgrade server here, so no upgrade is
// ever found and no upgrade dialog shows.
package com.tencent.bugly.beta;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoCheckUpgrade;
    public static long initDelay;
    public static int upgradeDialogLayoutId;
    public static String strUpgradeDialogInstallBtn;
    public static String strUpgradeDialogCancelBtn;
    public static List<Class<?>> canShowUpgradeActs = new ArrayList<>();

    /** The upgrade found by the last check; none without a server. */
    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static void checkUpgrade() {
    }
}
