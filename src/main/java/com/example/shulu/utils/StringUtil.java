/*
 * Provides string helpers: URL encoding in UTF-8, masking of phone numbers, and number parsers
 * that return 0 on bad input. maskPhone masks only numbers that NicknameValidator accepts as
 * mobile numbers and returns anything else unchanged.
 */
package com.example.shulu.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 *
 * 字符串工具类
 */
public class StringUtil {

    /**
     * 以http格式编码传入的字符串。
     *
     * @param str str
     * @return string
     */
    public static String urlEncode(String str) {
        String encode = str;
        try {
            // URLEncoder encodes a space as "+". If encoding fails, the original string is
            // returned.
            encode = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    /**
     * 对手机号进行隐藏
     *
     * @param phone 手机号码
     * @return 加上*之后的手机号码
     */
    public static String maskPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        if (NicknameValidator.isMobileNumber(phone)) {
            StringBuilder sb = new StringBuilder();
            int index = 0;
            for (char c : phone.toCharArray()) {
                // Characters at index 3 to 6 become "*", so an 11-digit number keeps its first 3
                // and last 4 digits.
                if (index >= 3 && index <= 6) {
                    sb.append("*");
                } else {
                    sb.append(c);
                }
                index++;
            }
            return sb.toString();
        }
        return phone;
    }

    public static int toInt(String number) {
        try {
            // Null and invalid text both throw NumberFormatException here, and the method returns
            // 0.
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long toLong(String value) {
        try {
            // Parsing goes through double, so "12.9" becomes 12 (truncated) and exponent forms are
            // accepted. Null returns 0.
            return (long) Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
