package com.ali.comic.baseproject.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * The comic pages' image view (covers, reader pages): the app's smooth-loading image view under
 * the name the comic layouts and holders use.
 */
public class SmoothImageView extends com.youku.android.smallvideo.widget.SmoothImageView {

    /** Draw the image with rounded (6dp) corners. */
    public boolean round;
    private boolean roundApplied;

    public SmoothImageView(Context context) {
        super(context);
    }

    public SmoothImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void draw(Canvas canvas) {
        if (round && !roundApplied) {
            roundApplied = true;
            final float radius = 6 * getResources().getDisplayMetrics().density;
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            setClipToOutline(true);
        }
        super.draw(canvas);
    }
}
