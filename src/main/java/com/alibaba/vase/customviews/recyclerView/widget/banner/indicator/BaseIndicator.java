/*
 * Shared View behind the banner indicators, owning one IndicatorConfig and an anti-aliased Paint.
 * It places itself at the bottom of a FrameLayout parent using the config's gravity and margins.
 * Subclasses read config.count and config.currentIndex while measuring and drawing. onPageSelected
 * writes the index and asks for a redraw, and onPageScrolled also asks for one.
 */
package com.alibaba.vase.customviews.recyclerView.widget.banner.indicator;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.core.ui.widget.recycler.banner.indicator.base.Indicator;

import com.alibaba.vase.customviews.recyclerView.widget.banner.config.IndicatorConfig;

/**
 * 指示器容器 注意!请使用FrameLayout的LayoutParams进行布局
 */
public class BaseIndicator extends View implements Indicator {

    /**
     * Field initializers run before the constructor body, which lets the constructor read
     * normalColor.
     */
    public IndicatorConfig config = new IndicatorConfig();

    public Paint paint;

    public BaseIndicator(Context context) {
        this(context, null);
    }

    public BaseIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Starting color only; subclasses reset the paint color for each dot on every draw.
        paint.setColor(config.normalColor);
    }

    @Override
    public IndicatorConfig getIndicatorConfig() {
        return config;
    }

    @Override
    public View getIndicatorView() {
        // When not visible, the layout params are left as they were and the view is still
        // returned.
        if (config.visible) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            switch (config.gravity) {
                case IndicatorConfig.Direction.CENTER:
                    params.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    break;
                case IndicatorConfig.Direction.LEFT:
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case IndicatorConfig.Direction.RIGHT:
                    params.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
            }
            // getMargins creates default margins if none were set, so all four sides are always
            // filled in.
            params.leftMargin = config.getMargins().left;
            params.rightMargin = config.getMargins().right;
            params.topMargin = config.getMargins().top;
            params.bottomMargin = config.getMargins().bottom;
            // Replaces any params set earlier, so gravity or margins set directly on the view are
            // overwritten.
            setLayoutParams(params);
        }
        return this;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Stored as given. It must be a real index below config.count, not a looped adapter
        // position, for a dot to highlight.
        config.currentIndex = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
