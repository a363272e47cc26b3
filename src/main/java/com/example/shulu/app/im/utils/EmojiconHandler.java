/*
 * Turns emoji text codes inside a char sequence into inline images. A static map from a
 * literal-match pattern to an icon is filled when the class loads, first from the default emoji
 * data and then from the provider set on HuanxinManager, if there is one. addEmojicon can add more
 * entries later. getSmiledText wraps the text in a new Spannable and passes it to
 * addEmojiconSpans, which scans the text once per map entry and places an ImageSpan over each
 * match.
 */
package com.example.shulu.app.im.utils;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.example.shulu.app.im.HuanxinManager;
import com.example.shulu.app.im.domain.EaseEmojicon;
import com.example.shulu.app.im.model.EaseDefaultEmojiconDatas;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情显示
 */
public class EmojiconHandler {
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
    /**
     * Pattern does not override equals, so adding the same text twice keeps both entries, and the
     * one HashMap iterates last replaces the other's span.
     */
    private static final Map<Pattern, Object> emojiconMap = new HashMap<Pattern, Object>();

    static {
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            addEmojicon(emojicon.getEmojiText(), emojicon.getIcon());
        }

        // The provider is read once, on first use of this class, so one set after that is not
        // picked up here.
        HuanxinManager.EmojiconProvider emojiconProvider = HuanxinManager.getInstance().getEmojiconProvider();
        if (emojiconProvider != null) {
            Map<String, Object> providerMap = emojiconProvider.getEmojiconMap();
            if (providerMap != null) {
                for (Map.Entry<String, Object> entry : providerMap.entrySet()) {
                    addEmojicon(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    /**
     * add emojicon,用户自定义表情
     *
     * @param emojiText The text of emojicon. e.g.[:)]
     * @param icon The resource id of this emojicon.
     */
    public static void addEmojicon(String emojiText, Object icon) {
        // Pattern.quote makes the text match literally, so a code such as [:)] is not read as a
        // regex character class.
        emojiconMap.put(Pattern.compile(Pattern.quote(emojiText)), icon);
    }

    /**
     * add emojicon span which will be replace text by image.
     * 添加图片到text内容，通过正则来实现的
     *
     * @param context 上下文
     * @param spannable the spannable will be added to.
     */
    public static boolean addEmojiconSpans(Context context, Spannable spannable) {
        boolean hasChanges = false;
        for (Map.Entry<Pattern, Object> entry : emojiconMap.entrySet()) {
            Matcher matcher = entry.getKey().matcher(spannable);
            while (matcher.find()) {
                // set stays true only if every ImageSpan touching this match lies inside it; those
                // are removed so the new span replaces them. One reaching past either end leaves
                // the match unspanned, though spans removed before it was reached stay removed.
                boolean set = true;
                //检测是否已经添加过相同的span
                for (ImageSpan span : spannable.getSpans(matcher.start(), matcher.end(), ImageSpan.class))
                    if (spannable.getSpanStart(span) >= matcher.start() && spannable.getSpanEnd(span) <= matcher.end())
                        //spanned内容范围相同，移除之前的span
                        spannable.removeSpan(span);
                    else {
                        set = false;
                        break;
                    }
                if (set) {
                    hasChanges = true;
                    // A String not starting with "http" is a local file path; any other value is
                    // cast to Integer and used as a drawable resource id.
                    Object value = entry.getValue();
                    //为字符串提供本地图片支持
                    if (value instanceof String && !((String) value).startsWith("http")) {
                        File file = new File((String) value);
                        // A missing path or a directory ends the whole scan with false, even when
                        // spans were already set for earlier matches; those stay in place.
                        if (!file.exists() || file.isDirectory()) {
                            return false;
                        }
                        //添加新的设置spanned内容的图
                        spannable.setSpan(new ImageSpan(context, Uri.fromFile(file)),
                                matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    } else {
                        //为表情提供内部图片
                        spannable.setSpan(new ImageSpan(context, (Integer) value),
                                matcher.start(), matcher.end(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }
        }
        //返回处理结果
        return hasChanges;
    }

    /**
     * show smiled text 加载文本内容，会通过正则来识别，实现表情显示
     *
     * @param context 上下文
     * @param text the text need to be replaced by smile.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // A new Spannable is returned even when nothing matched; the boolean result is dropped.
        Spannable spannable = spannableFactory.newSpannable(text);
        addEmojiconSpans(context, spannable);
        return spannable;
    }
}
