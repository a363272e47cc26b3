package com.example.shulu.app.im.domain;

/**
 * An emoji: the text that stands for it in a message (e.g. "[:)]") and its image resource.
 */
public class EaseEmojicon {
    private final int icon;
    private final String emojiText;

    public EaseEmojicon(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
