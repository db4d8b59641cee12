package com.youku.upgc.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Header bar of the UPGC half-screen page (included as tab_include): a container that holds the
 * page's tab row above the tab background view.
 */
public class FVHeader extends FrameLayout {

    public FVHeader(Context context) {
        super(context);
    }

    public FVHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FVHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
