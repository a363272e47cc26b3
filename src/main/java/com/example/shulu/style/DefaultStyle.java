package com.example.shulu.style;

import com.example.shulu.style.StyleSpec;

/**
 * 默认样式实现
 *
 * 功能说明：
 * 这是StyleSpec接口的默认实现类，为每一项样式属性返回固定的默认值。
 *
 * 样式特点：
 * - 深色半透明背景
 * - 圆角
 * - 左右、上下对称的内边距
 * - 无边框和阴影
 */
public class DefaultStyle implements StyleSpec {

    /**
     * 获取边框颜色
     *
     * @return int 边框的ARGB颜色值（带透明度的白色，0xEEFFFFFF）
     */
    @Override
    public int getBorderColor() {
        // Alpha 0xEE is 238 of 255, about 93% opaque.
        return 0xEEFFFFFF; // 半透明白色
    }

    /**
     * 获取边框宽度
     *
     * @return int 边框宽度（0表示无边框）
     */
    @Override
    public int getBorderWidth() {
        return 0; // 默认无边框
    }

    /**
     * 获取圆角半径
     *
     * @return int 圆角半径
     */
    @Override
    public int getRadius() {
        return 6;
    }

    /**
     * 获取阴影高度
     *
     * @return int 阴影高度（0表示无阴影）
     */
    @Override
    public int getElevation() {
        return 0; // 默认无阴影
    }

    /**
     * 获取背景颜色
     *
     * @return int 背景的ARGB颜色值（黑色半透明，0x88000000）
     */
    @Override
    public int getBackgroundColor() {
        // Alpha 0x88 is 136 of 255, about 53% opaque.
        return 0x88000000; // 半透明黑色
    }

    /**
     * 获取文字大小
     *
     * @return float 文字大小
     */
    @Override
    public float getTextSize() {
        return 14;
    }

    /**
     * 获取左内边距
     *
     * @return int 左内边距
     */
    @Override
    public int getPaddingLeft() {
        return 24;
    }

    /**
     * 获取上内边距
     *
     * @return int 上内边距
     */
    @Override
    public int getPaddingTop() {
        return 16;
    }

    /**
     * 获取右内边距
     *
     * 功能说明：
     * 与左内边距相同，保持左右对称。
     *
     * @return int 右内边距
     */
    @Override
    public int getPaddingRight() {
        // Delegates instead of repeating 24, so a subclass overriding getPaddingLeft changes both
        // sides together.
        return getPaddingLeft(); // 与左边距相同
    }

    /**
     * 获取下内边距
     *
     * 功能说明：
     * 与上内边距相同，保持上下对称。
     *
     * @return int 下内边距
     */
    @Override
    public int getPaddingBottom() {
        // Tied to getPaddingTop in the same way, so overriding the top value also moves the
        // bottom.
        return getPaddingTop(); // 与上边距相同
    }

    /**
     * 获取重力（文字对齐方式）
     *
     * @return int 重力常量值（居中：17，即Gravity.CENTER）
     */
    @Override
    public int getGravity() {
        // Gravity.CENTER is CENTER_HORIZONTAL (1) OR CENTER_VERTICAL (16), which gives 17.
        return 17; // 居中
    }

    /**
     * 获取最大行数
     *
     * @return int 最大行数
     */
    @Override
    public int getMaxLines() {
        return 3;
    }

    /**
     * 获取高度
     *
     * @return int 高度
     */
    @Override
    public int getHeight() {
        return 30;
    }

}
