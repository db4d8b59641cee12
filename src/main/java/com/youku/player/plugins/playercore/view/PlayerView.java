/*
 * A FrameLayout whose height can be derived from its measured width and a settable aspect ratio,
 * with its first child treated as the video surface.
 */
package com.youku.player.plugins.playercore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    public float aspectRatio;
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * With a positive ratio, the height becomes width divided by ratio and is forced EXACTLY. For
     * example, width 1080 at ratio 1.7777778 gives 607 after int truncation. A ratio of zero or
     * below keeps the parent's height spec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int newHeightMeasureSpec;
        if (aspectRatio > 0) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (int) (MeasureSpec.getSize(widthMeasureSpec) / aspectRatio), MeasureSpec.EXACTLY);
        } else {
            newHeightMeasureSpec= heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
    /** The video surface this view hosts (its first child), or null before one is added. */
    public android.view.View getVideoView() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /**
     * requestLayout makes the new ratio take effect on the next measure pass.
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }
}
