package com.example.shulu.app.emoji

import com.example.shulu.utils.DensityUtil

/**
 * The bottom panel (emoji keyboard or popup) that slides up from the bottom of the screen.
 */
object EmojiConfig {
    /** Its height in px. */
    var panelHeight = DensityUtil.dpToPx(300f)
}
