package com.welnorex.cleanrobot.utils;

import java.util.regex.Pattern;

/**
 * Account checks of the login, register and find-password screens.
 */
public class AccountValidator {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The loose test that picks the email path: the account has an @.
     */
    public static boolean looksLikeEmail(String account) {
        return account.contains("@");
    }

    public static boolean isEmail(String account) {
        return EMAIL.matcher(account).matches();
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isPhoneNumber(String account) {
        return account != null && PHONE.matcher(account).matches();
    }
}
