/*
 * Title row view: a LinearLayout that, once inflated from XML, looks up its title TextView so that
 * a binder can fill it through getTextCommonTitle.
 */
package com.youku.player2.plugin.multiscreenbusiness.aisearch.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.ui.mvp.ItemView2;

import com.hihonor.youku.video.R;

public class CommonTitleItemView extends LinearLayout implements ItemView2 {

    public static final int VIEW_TYPE = 0;

    public TextView titleView;

    public CommonTitleItemView(Context context) {
        super(context);
    }

    public CommonTitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getTextCommonTitle() {
        return titleView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Set only here, after XML inflation; on an instance built in code titleView stays null
        // and getTextCommonTitle returns null.
        titleView = findViewById(R.id.text_ais_common_title);
    }
}
