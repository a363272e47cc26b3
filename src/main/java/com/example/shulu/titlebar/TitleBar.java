package com.example.shulu.titlebar;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.shulu.R;
import com.example.shulu.callback.PageActions;

/**
 * A page's title bar (layout title_bar). It appears on the first title call: a bar the page's
 * layout includes with id titleBar is used, otherwise one is added above the page's content.
 * Without PageActions the left button closes the page; with them the left button calls
 * refresh(), the right-hand views call reset(), and getPresenter() says what the bar shows.
 */
public class TitleBar {
    private final Activity activity;
    private final Fragment fragment;
    private View bar;
    private ImageView backView;
    private ImageView closeView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView rightView;

    public TitleBar(Activity activity) {
        this.activity = activity;
        this.fragment = null;
    }

    public TitleBar(Fragment fragment) {
        this.activity = null;
        this.fragment = fragment;
    }

    private Activity host() {
        return activity != null ? activity : fragment.requireActivity();
    }

    private void attach() {
        if (bar != null) {
            return;
        }
        ViewGroup page = fragment != null ? (ViewGroup) fragment.requireView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        bar = page.findViewById(R.id.titleBar);
        if (bar == null && fragment != null) {
            bar = LayoutInflater.from(page.getContext()).inflate(R.layout.title_bar, page, false);
            page.addView(bar, 0);
        } else if (bar == null) {
            // The content view moves into a column under the bar.
            View content = page.getChildAt(0);
            page.removeView(content);
            LinearLayout column = new LinearLayout(activity);
            column.setOrientation(LinearLayout.VERTICAL);
            bar = LayoutInflater.from(activity).inflate(R.layout.title_bar, column, false);
            column.addView(bar);
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            page.addView(column);
        }
        backView = bar.findViewById(R.id.back_view);
        closeView = bar.findViewById(R.id.close_view);
        titleView = bar.findViewById(R.id.title_view);
        subtitleView = bar.findViewById(R.id.subtitle_view);
        rightView = bar.findViewById(R.id.right_view);
    }

    private int dp(int value) {
        return Math.round(value * bar.getResources().getDisplayMetrics().density);
    }

    /** Sets the title text; the first call also shows the bar with a back button. */
    public void setTitle(String title) {
        if (bar == null) {
            setTitle(title, null);
        } else {
            titleView.setText(title);
        }
    }

    /** Shows the bar as actions.getPresenter() describes; an empty title takes the config's title. */
    public void setTitle(String title, PageActions actions) {
        attach();
        TitleBarConfig config = actions == null ? null : actions.getPresenter();
        if (config == null) {
            config = new TitleBarConfig();
        }
        titleView.setText(TextUtils.isEmpty(title) ? config.getTitle() : title);
        if (config.getTitleColor() != 0) {
            titleView.setTextColor(config.getTitleColor());
        }
        if (config.getTitleSize() > 0) {
            titleView.setTextSize(config.getTitleSize());
        }
        titleView.setPadding(dp(config.getTitleMargin()), 0, 0, 0);
        bar.setPadding(bar.getPaddingLeft(), 0, dp(config.getReserved()), 0);
        if (config.getLeftIconRes() != 0) {
            backView.setImageResource(config.getLeftIconRes());
        }
        backView.setOnClickListener(v -> {
            if (actions != null) {
                actions.refresh();
            } else {
                host().finish();
            }
        });

        closeView.setVisibility(config.getRightIconRes() != 0 ? View.VISIBLE : View.GONE);
        if (config.getRightIconRes() != 0) {
            closeView.setImageResource(config.getRightIconRes());
        }
        rightView.setVisibility(TextUtils.isEmpty(config.getRightText()) ? View.GONE : View.VISIBLE);
        rightView.setText(config.getRightText());
        subtitleView.setVisibility(TextUtils.isEmpty(config.getSubtitle()) ? View.GONE : View.VISIBLE);
        subtitleView.setText(config.getSubtitle());
        if (config.getSubtitleBg() != 0) {
            subtitleView.setBackgroundResource(config.getSubtitleBg());
        }
        if (config.getRightTextColor() != 0) {
            rightView.setTextColor(config.getRightTextColor());
            subtitleView.setTextColor(config.getRightTextColor());
        }
        View.OnClickListener right = v -> {
            if (actions != null) {
                actions.reset();
            }
        };
        closeView.setOnClickListener(right);
        rightView.setOnClickListener(right);
        subtitleView.setOnClickListener(right);
    }

    /** Replaces the right text of a shown bar. */
    public void setRightText(String text) {
        if (bar != null) {
            rightView.setText(text);
            rightView.setVisibility(View.VISIBLE);
        }
    }

    /** The right-hand view in use (subtitle, right text or right icon); null before the bar shows. */
    public View getRightView() {
        if (bar == null) {
            return null;
        }
        if (subtitleView.getVisibility() == View.VISIBLE) {
            return subtitleView;
        }
        return rightView.getVisibility() == View.VISIBLE ? rightView : closeView;
    }

    /** Null before the bar shows. */
    public TextView getTitleView() {
        return titleView;
    }
}
