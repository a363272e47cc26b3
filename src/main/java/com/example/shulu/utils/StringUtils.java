package com.example.shulu.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Text helpers. Picture lists travel as one comma-joined string of URLs.
 */
public class StringUtils {

    public static String format(String format, Object... args) {
        return String.format(format, args);
    }

    /** The first URL of a comma-joined picture list, or "" when there is none. */
    public static String getFirstPicture(String pictures) {
        List<String> list = splitPictures(pictures);
        return list.isEmpty() ? "" : list.get(0);
    }

    public static String joinPictures(List<String> pictures) {
        return pictures == null ? "" : TextUtils.join(",", pictures);
    }

    public static List<String> splitPictures(String pictures) {
        return splitBy(pictures, ",");
    }

    /** The non-empty parts of text between separators; an empty list for empty text. */
    public static List<String> splitBy(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String part : text.split(Pattern.quote(separator))) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** At most max characters, with "…" added when the text was cut. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) {
            return text;
        }
        return text.substring(0, max) + "…";
    }

    /** Gender codes as the filters store them: 1 male, 0 female, anything else no filter. */
    public static String getGenderText(int gender) {
        return gender == 1 ? "男" : gender == 0 ? "女" : "不限";
    }

    /** The upper-case first letter: a Latin letter, the pinyin initial of a Chinese character, "#" for anything else. */
    public static String getInitialLetter(String name) {
        String s = name == null ? "" : name.trim();
        char c = s.isEmpty() ? '#' : s.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        c = Character.toUpperCase(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
