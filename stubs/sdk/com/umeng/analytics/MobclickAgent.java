// Stand-in for the Umeng analytics SDK com.umeng.analytics.MobclickAgent (no-ops).
package com.umeng.analytics;

public class MobclickAgent {

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
