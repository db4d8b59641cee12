/*
 * Holds the mutable settings an indicator reads on each measure and draw pass: dot count, selected
 * index, placement, sizes, colors, corner radii and margins. The fields are public and read
 * directly, so a change shows only after the view is measured or redrawn again.
 */
package com.alibaba.vase.customviews.recyclerView.widget.banner.config;

import app.core.ui.widget.recycler.banner.indicator.defaults.NativeBridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IndicatorConfig {

    /**
     * Index of the highlighted dot, written by BaseIndicator.onPageSelected. It is compared
     * against 0 to count-1 when drawing, so a value outside that range highlights nothing.
     */
    public int currentIndex;
    /**
     * Number of dots. With 1 or fewer, both indicators skip their own measuring and drawing.
     */
    public int count;

    /**
     * Gravity constants held as plain ints. Any other value leaves params.gravity as constructed
     * in BaseIndicator.getIndicatorView.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction {

        int LEFT = 0;
        int CENTER = 1;
        int RIGHT = 2;
    }


    public int gravity = Direction.CENTER;  // 显示位置,此处设置为居中
    public int spacing = NativeBridge.DEFAULT_SPACING;  // 指示器间距
    public int normalWidth = NativeBridge.DEFAULT_NORMAL_WIDTH;   // 默认指示器宽度
    public int selectedWidth = NativeBridge.DEFAULT_SELECTED_WIDTH;  // 选中时指示器宽度
    public int normalColor = 0xFFCCCCCC;    // 默认指示器颜色
    public int selectedColor = 0x88000000;  // 选中时指示器颜色

    /**
     * Start and end of the selected bar's horizontal gradient in RectangleIndicator. They are
     * equal by default, so the selected bar is one flat color.
     */
    public int gradientStart = 0x88000000;
    public int gradientEnd = 0x88000000;

    public int normalRadius = NativeBridge.DEFAULT_NORMAL_RADIUS;   // 默认长方形指示时半径(圆角)
    public int rectHeight = NativeBridge.DEFAULT_RECT_HEIGHT;    // 默认长方形指示高度
    public int selectedRadius = NativeBridge.DEFAULT_SELECTED_RADIUS;   // 选中时长方形指示半径(圆角)
    public boolean visible = true;

    public Margins margins;

    /**
     * Created on first access with NativeBridge.DEFAULT_MARGIN on every side, so callers can set
     * single sides without a null check.
     */
    public Margins getMargins() {
        if (margins == null) {
            margins = new Margins();
        }
        return margins;
    }

    public static class Margins {
        public Margins() {
            left = top = right = bottom = NativeBridge.DEFAULT_MARGIN;
        }

        public Margins(int margin) {
            left = top = right = bottom = margin;
        }

        public Margins(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public int left;
        public int top;
        public int right;
        public int bottom;
    }

}
