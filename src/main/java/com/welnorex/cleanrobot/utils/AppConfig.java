package com.welnorex.cleanrobot.utils;

import java.util.Locale;

/**
 * Fixed settings of this build, and the account last typed on a login screen.
 */
public class AppConfig {
    /** A decimal integer: BridgeService parses it for SetClientInfo. */
    public static String productId = "1";
    /** Identifies the app to the cloud; the fourth parameter of login, register and code requests. */
    public static String appKey = "com.robotix.chinese";
    /** Chinese builds show the Chinese hints and account icon. */
    public static boolean isChinese = Locale.getDefault().getLanguage().equals("zh");
    /** The account that the login watchers write, and that the find-password screen fills in. */
    public static String currentAccount = "";
}
