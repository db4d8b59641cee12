/*
 * Image view whose two constructors both turn on the base class's layout optimization after the
 * super call.
 */
package com.youku.newdetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.youku.resource.widget.YKImageView;

public class ExTUrlImageView extends YKImageView {

    public ExTUrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLayoutOptimize(true);
    }

    public ExTUrlImageView(Context context) {
        super(context);
        setEnableLayoutOptimize(true);
    }
}
