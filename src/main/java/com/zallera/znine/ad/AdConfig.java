package com.zallera.znine.ad;

/**
 * Ad switches and app values. adClosed and vacation are set from the server's config reply at
 * startup; the store values are kept as they come.
 */
public class AdConfig {

    public static String umengKey = "6650a1f2940d5a4c39400a17";

    /**
     * true: no banner, interstitial or splash ad is requested.
     */
    public static boolean adClosed = false;

    /**
     * 0 until the config reply sets it.
     */
    public static int vacation;

    /**
     * Stored as the reply gives them; this class reads back only appName.
     */
    private static String appName;
    private static String huawei;
    private static String vivo;
    private static String xiaomi;
    private static String oppo;
    private static String three;

    /**
     * Key under which the server keeps this app's config.
     */
    public static String getConfigKey() {
        return "znine";
    }

    public static String getSplashCodeId() {
        return "887000001";
    }

    /**
     * App name given by the server, or null before the config has been read.
     */
    public static String getAppName() {
        // AdPermissionHelper.init() falls back to the app's label while this is null or empty.
        return appName;
    }

    public static void setAppName(String appName) {
        AdConfig.appName = appName;
    }

    public static void setHuawei(String huawei) {
        AdConfig.huawei = huawei;
    }

    public static void setVivo(String vivo) {
        AdConfig.vivo = vivo;
    }

    public static void setXiaomi(String xiaomi) {
        AdConfig.xiaomi = xiaomi;
    }

    public static void setOppo(String oppo) {
        AdConfig.oppo = oppo;
    }

    public static void setThree(String three) {
        AdConfig.three = three;
    }
}
