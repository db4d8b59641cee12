/*
 * A RelativeLayout with public fields for a current parent, a parent container, layout params and
 * a two-int location; the constructor stores only the context and setCurParent stores only
 * curParent.
 */
package com.youku.pagecanvas.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class ContainerPlayerVideoView extends RelativeLayout {
    public Context context;
    public ViewGroup curParent;
    public ViewGroup parentContainer;
    public ViewGroup.LayoutParams layoutParams;
    /**
     * Two slots, matching the x, y array that View.getLocationOnScreen and getLocationInWindow
     * fill.
     */
    public int[] location = new int[2];

    public ContainerPlayerVideoView(Context context) {
        super(context);
        this.context = context;
    }

    public void setCurParent(ViewGroup viewGroup) {
        this.curParent = viewGroup;
    }
}
