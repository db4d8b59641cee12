// Stand-in for the Alibaba virtual layout library (com.alibaba.android.vlayout): a block layout
// that tells listeners when its background view is bound and unbound.
package com.alibaba.android.vlayout.layout;

import android.view.View;

public abstract class BaseLayoutHelper extends MarginLayoutHelper {
    public LayoutViewBindListener bindListener;
    public LayoutViewBindListener unbindListener;
    /** Background colour drawn behind the block; 0 draws none. */
    public int bgColor;

    /** Told when the block's background view is bound (and unbound). */
    public void setLayoutViewBindListener(LayoutViewBindListener listener) {
        this.bindListener = listener;
        this.unbindListener = listener;
    }

    public interface LayoutViewBindListener {
        void onBind(View layoutView, BaseLayoutHelper baseLayoutHelper);
    }
}
