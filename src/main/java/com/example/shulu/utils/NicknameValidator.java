package com.example.shulu.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks for the texts users type in: phone numbers, e-mail addresses and nicknames.
 */
public class NicknameValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** An 11-digit mainland mobile number starting with 13-19. */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /** A nickname must hold at least one non-blank character. */
    public static boolean isValid(String nickname) {
        return !TextUtils.isEmpty(nickname) && nickname.trim().length() > 0;
    }
}
