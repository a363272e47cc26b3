// Stand-in for Bugly's upgrade description (see Beta): never handed out here.
package com.tencent.bugly.beta;

public class UpgradeInfo {
}
