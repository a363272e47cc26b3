package com.example.shulu.titlebar;

/**
 * What a page's title bar shows, returned by PageActions.getPresenter(). Zero, null or empty
 * means "not set": the bar keeps its default for that part.
 */
public class TitleBarConfig {
    private String title;
    private int titleColor;
    private float titleSize;
    private int titleMargin;
    private int leftIconRes;
    private int rightIconRes;
    private String rightText;
    private int rightTextColor;
    private String subtitle;
    private int subtitleBg;
    private int reserved;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Title text size in sp. */
    public float getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
    }

    /** Space in dp before the title. */
    public int getTitleMargin() {
        return titleMargin;
    }

    public void setTitleMargin(int titleMargin) {
        this.titleMargin = titleMargin;
    }

    /** Icon of the left button (its tap is PageActions.refresh()). */
    public int getLeftIconRes() {
        return leftIconRes;
    }

    public void setLeftIconRes(int leftIconRes) {
        this.leftIconRes = leftIconRes;
    }

    public void setLeftImage(int leftImage) {
        setLeftIconRes(leftImage);
    }

    /** Icon of the right button (its tap is PageActions.reset(), as for the right text and subtitle). */
    public int getRightIconRes() {
        return rightIconRes;
    }

    public void setRightIconRes(int rightIconRes) {
        this.rightIconRes = rightIconRes;
    }

    public void setRightImage(int rightImage) {
        setRightIconRes(rightImage);
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    /** Colour of the right text and of the subtitle. */
    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.rightTextColor = rightTextColor;
    }

    /** A button-like text at the right end, e.g. 发布. */
    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitleInfo(String subtitle) {
        setSubtitle(subtitle);
    }

    public void setSubtitleInfo(String subtitle, int backgroundRes, int textColor) {
        setSubtitle(subtitle);
        setSubtitleBg(backgroundRes);
        setRightTextColor(textColor);
    }

    public int getSubtitleBg() {
        return subtitleBg;
    }

    public void setSubtitleBg(int subtitleBg) {
        this.subtitleBg = subtitleBg;
    }

    /** Space in dp kept free at the right end of the bar. */
    public int getReserved() {
        return reserved;
    }

    public void setReserved(int reserved) {
        this.reserved = reserved;
    }
}
