package com.youku.newdetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Up to three covers shown cascaded: the first in front at full size, each next one behind it,
 * smaller and shifted to the right.
 */
public class TrapezoidCascadedView extends FrameLayout {
    public static final int MAX_COUNT = 3;
    /** Each cover behind is this much smaller than the one in front of it. */
    private static final float SCALE_STEP = 0.12f;

    private final TUrlImageView[] imageViews = new TUrlImageView[MAX_COUNT];

    public TrapezoidCascadedView(Context context) {
        this(context, null);
    }

    public TrapezoidCascadedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added back to front, so the first cover is drawn last (in front).
        for (int i = MAX_COUNT - 1; i >= 0; i--) {
            TUrlImageView imageView = new TUrlImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setVisibility(View.GONE);
            imageViews[i] = imageView;
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }

    public void setImageUrl(String[] urls) {
        for (int i = 0; i < MAX_COUNT; i++) {
            TUrlImageView imageView = imageViews[i];
            if (urls != null && i < urls.length) {
                imageView.setImageUrl(urls[i]);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        for (int i = 0; i < MAX_COUNT; i++) {
            TUrlImageView imageView = imageViews[i];
            float scale = 1f - SCALE_STEP * i;
            imageView.setPivotX(0);
            imageView.setPivotY(imageView.getHeight() / 2f);
            imageView.setScaleX(scale * 0.6f);
            imageView.setScaleY(scale);
            imageView.setTranslationX(width * 0.2f * i);
        }
    }
}
