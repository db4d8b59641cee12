/*
 * Shrinks its measured area to a 16:9 box inside the space the parent offers. onMeasure reduces
 * whichever of width or height is too large for 16:9, then passes the new sizes, with their
 * original modes, to FrameLayout's own measuring.
 */
package com.youku.interaction.reaction.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class FixWhrFrameLayout extends FrameLayout {

    public FixWhrFrameLayout(Context context) {
        super(context);
    }

    public FixWhrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixWhrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FixWhrFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Constrain the measured size to a 16:9 area
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);

        double whr = 16.0 / 9.0;
        // Float division: a height of 0 makes this Infinity, which takes the width branch and sets
        // the width to 0.
        float originalWhr = maxWidth * 1.0f / maxHeight;

        // An UNSPECIFIED height has no real limit, so height is then derived from width; for
        // example, 1920x1000 (1.92) trims width to 1777, and 1600x1000 (1.6) trims height to 900.
        if (heightMode != MeasureSpec.UNSPECIFIED && originalWhr > whr) {
            // reduce width of container to match 16 : 9 area
            maxWidth = (int) (maxHeight * whr);
        } else {
            // reduce height of container to match 16 : 9 area
            maxHeight = (int) (maxWidth * 9.0 / 16.0);
        }

        super.onMeasure(
                MeasureSpec.makeMeasureSpec(maxWidth, widthMode),
                MeasureSpec.makeMeasureSpec(maxHeight, heightMode)
        );
    }
}
