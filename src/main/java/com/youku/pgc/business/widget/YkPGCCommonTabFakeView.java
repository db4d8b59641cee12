package com.youku.pgc.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The stand-in tab bar a PGC page shows before its real tabs are loaded. */
public class YkPGCCommonTabFakeView extends FrameLayout {
    public YkPGCCommonTabFakeView(Context context) {
        super(context);
    }

    public YkPGCCommonTabFakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
