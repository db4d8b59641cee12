package com.youku.social.dynamic.components.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * A url image view of the social feed cards (avatars) clipped to rounded corners; the radius is
 * set in pixels (half the size gives a circle). Until a radius is set the image is a circle.
 */
public class YoukuRoundImageView extends TUrlImageView {
    /** Corner radius in px; negative means a circle. */
    private float radius = -1f;

    public YoukuRoundImageView(Context context) {
        super(context);
        init();
    }

    public YoukuRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public YoukuRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                float r = radius < 0 ? Math.min(w, h) / 2f : radius;
                outline.setRoundRect(0, 0, w, h, r);
            }
        });
        setClipToOutline(true);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateOutline();
    }

    public float getRadius() {
        return radius;
    }
}
