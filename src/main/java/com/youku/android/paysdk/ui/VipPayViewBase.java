package com.youku.android.paysdk.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the cashier views that a page hosts: they follow the player's screen mode.
 */
public class VipPayViewBase extends FrameLayout {
    /** "vertical", "horizontal" or "verticalfull"; null until the host tells one. */
    public String screenMode;

    public VipPayViewBase(Context context) {
        super(context);
    }

    /** Takes the host's new screen mode and lays the cashier out again for it. */
    public void a(String screenMode) {
        this.screenMode = screenMode;
        requestLayout();
    }
}
