/*
 * Extends the discover top control view so that, once inflation is done, the mode field of its
 * function-zone helper is set to 1; the three constructors only pass their arguments to the
 * superclass.
 */
package com.youku.discover.presentation.sub.newdiscover.child;

import android.content.Context;
import android.util.AttributeSet;

import discover.function.FunctionZoneHelper;

import com.youku.discover.presentation.sub.newdiscover.view.DiscoverTopControlView;
import com.youku.discover.presentation.sub.newdiscover.view.DiscoverTopHeaderContainer;

public class ChildModeDiscoverHeaderView extends DiscoverTopControlView {

    public ChildModeDiscoverHeaderView(Context context) {
        super(context);
    }

    public ChildModeDiscoverHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildModeDiscoverHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // The superclass runs first so the helper lookup below sees the inflated view; when no
        // helper is returned, the mode is left as it was.
        super.onFinishInflate();
        FunctionZoneHelper functionZoneHelper = getFunctionZoneHelper();
        if (functionZoneHelper != null) {
            int normalMode = DiscoverTopHeaderContainer.MODE_NORMAL;
            functionZoneHelper.mode = 1;
        }
    }
}
