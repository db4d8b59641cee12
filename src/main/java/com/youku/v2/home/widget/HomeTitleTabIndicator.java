package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.evnelor.util.EvneLorUtils;
import com.hihonor.youku.video.R;
import com.youku.channelpage.v2.helper.SortStateUtils;
import com.youku.resource.widget.YKTitleTabIndicator;

public class HomeTitleTabIndicator extends YKTitleTabIndicator {


    public HomeTitleTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected HomeTitleTabItemView createTabItemView() {
        return new HomeTitleTabItemView(getContext());
    }

    @Override
    public void resetStyle() {
        // Colours are set before super.resetStyle() so the parent call sees them. When
        // SortStateUtils.i is true, fixed white resources are used; otherwise EvneLorUtils' tab
        // colours are used.
        if (SortStateUtils.i(getContext())) {
            normalTextColor =  getResources().getColor(R.color.white85unalpha);
            selectedTextColor =  getResources().getColor(R.color.white);
        } else {
            normalTextColor =  EvneLorUtils.getDefaultTabColorRes();
            selectedTextColor =  EvneLorUtils.getSelectedTabColorRes();
        }
        super.resetStyle();
    }

}
