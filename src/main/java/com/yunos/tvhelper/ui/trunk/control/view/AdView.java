package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.resource.widget.YKImageView;

/**
 * The icon of the ad shown in the casting control panel.
 */
public class AdView extends YKImageView {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
