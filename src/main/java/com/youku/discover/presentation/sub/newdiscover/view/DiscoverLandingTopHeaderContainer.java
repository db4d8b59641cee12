/*
 * Header container variant that always inflates the normal header, whatever the child-mode setting
 * says.
 */
package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.util.AttributeSet;

public class DiscoverLandingTopHeaderContainer extends DiscoverTopHeaderContainer {

    public DiscoverLandingTopHeaderContainer(Context context) {
        super(context);
    }

    public DiscoverLandingTopHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverLandingTopHeaderContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * The base constructor calls this before this subclass is initialised; returning a constant
     * means it never touches uninitialised state.
     */
    @Override
    public int getTargetHeaderMode() {
        return DiscoverTopHeaderContainer.MODE_NORMAL;
    }


}
