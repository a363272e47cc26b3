package com.example.shulu.app.common.style;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.shulu.R;
import com.example.shulu.utils.DensityUtil;

/**
 * How card-wall people rows show a person: avatar border by gender (1 = male), the wall owner's
 * thicker border and badge, and the two job tags.
 */
public class CardWallStyles {

    public static int getBorderColor(Context context, int gender) {
        return ContextCompat.getColor(context, gender == 1 ? R.color.blue_248DFF : R.color.pink_FF8CB1);
    }

    public static int getBorderWidth(boolean isOwner) {
        return DensityUtil.dpToPx(isOwner ? 2 : 1);
    }

    public static int getOwnerVisibility(boolean isOwner) {
        return isOwner ? View.VISIBLE : View.GONE;
    }

    public static int getOwnerIcon(int gender) {
        return gender == 1 ? R.drawable.icon_boy : R.drawable.icon_girl;
    }

    /** The first two tags of a comma-separated list; missing ones are empty. */
    public static String[] splitJobTags(String jobTags) {
        String[] tags = {"", ""};
        if (jobTags != null) {
            String[] parts = jobTags.split(",");
            for (int i = 0; i < parts.length && i < 2; i++) {
                tags[i] = parts[i].trim();
            }
        }
        return tags;
    }
}
