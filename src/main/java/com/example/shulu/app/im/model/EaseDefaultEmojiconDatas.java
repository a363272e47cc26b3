package com.example.shulu.app.im.model;

import com.example.shulu.R;
import com.example.shulu.app.im.domain.EaseEmojicon;

/**
 * The built-in emojis: the text that stands for each in a message and its image.
 */
public class EaseDefaultEmojiconDatas {
    private static final EaseEmojicon[] DATA = {
            new EaseEmojicon(R.drawable.ee_1, "[:)]"),
            new EaseEmojicon(R.drawable.ee_2, "[:D]"),
            new EaseEmojicon(R.drawable.ee_3, "[;)]"),
            new EaseEmojicon(R.drawable.ee_4, "[:(]"),
    };

    public static EaseEmojicon[] getData() {
        return DATA;
    }
}
