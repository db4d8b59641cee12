/*
 * Divider row for lists using the ItemView2 contract: a bare LinearLayout whose getView returns
 * itself, so its look comes only from the layout attributes it is inflated or constructed with.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.core.ui.mvp.ItemView2;

public class CommonDividerItemView extends LinearLayout implements ItemView2 {

    public static final int VIEW_TYPE = 0;

    public CommonDividerItemView(Context context) {
        super(context);
    }

    public CommonDividerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }
}
