package com.youku.live.dago.oneplayback.widget.multigrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Area of the multi-view layer (dm_multi_view_plugin) that holds the grid of camera views; the
 * layer sizes it to the player.
 */
public class MultiGridView extends FrameLayout {

    public MultiGridView(Context context) {
        super(context);
    }

    public MultiGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
