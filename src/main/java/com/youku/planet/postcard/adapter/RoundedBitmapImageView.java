package com.youku.planet.postcard.adapter;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/** A picture of a comment card's grid, drawn with rounded corners. */
public class RoundedBitmapImageView extends TUrlImageView {
    /** Corner radius in px. */
    public float radius;

    public RoundedBitmapImageView(Context context) {
        this(context, null);
    }

    public RoundedBitmapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 6 * context.getResources().getDisplayMetrics().density;
        setScaleType(ScaleType.CENTER_CROP);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
