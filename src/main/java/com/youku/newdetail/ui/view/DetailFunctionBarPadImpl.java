package com.youku.newdetail.ui.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The function bar of a merged (pad) detail page: items on the left, the rest on the right, as
 * in the one-row bar it builds on.
 */
public class DetailFunctionBarPadImpl extends DetailFunctionBarV1Impl {

    public DetailFunctionBarPadImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
