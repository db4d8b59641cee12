/*
 * Refresh header that, when its follow flag is on, sets its header tip text to an 8 dp left margin
 * after the parent class has adjusted the tip margin. The flag is written through setFollowHeader
 * and read only in adjustHeaderTipMargin, so it must be set before that adjustment runs to take
 * effect.
 */
package com.youku.discover.presentation.sub.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log3.ViewUtils;

import com.youku.pgc.business.widget.YkCMSClassicsHeaderWithHeaderTip;

public class YKDynamicHeader extends YkCMSClassicsHeaderWithHeaderTip {

    /**
     * When false, adjustHeaderTipMargin leaves the tip margin exactly as the parent set it.
     */
    public boolean followHeader;

    public YKDynamicHeader(Context context) {
        super(context);
    }

    public YKDynamicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void adjustHeaderTipMargin() {
        // The parent adjustment runs first so the 8 dp left margin below overrides any left margin
        // it set.
        super.adjustHeaderTipMargin();
        if (followHeader) {
            TextView headerTipView = getHeaderTipView();
            if (headerTipView != null) {
                ViewGroup.LayoutParams layoutParams = headerTipView.getLayoutParams();
                if (layoutParams != null) {
                    // Only linear and frame layout params are handled; any other params type keeps
                    // the parent's margin. Passing the params back through setLayoutParams makes
                    // the view apply the changed margin.
                    if (layoutParams instanceof LinearLayout.LayoutParams) {
                        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                        linearLayoutParams.leftMargin = ViewUtils.dpToPx(getContext(), 8.0F);
                        headerTipView.setLayoutParams(linearLayoutParams);
                    } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                        FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) layoutParams;
                        flayoutParams.leftMargin = ViewUtils.dpToPx(getContext(), 8.0F);
                        headerTipView.setLayoutParams(flayoutParams);
                    }
                }
            }
        }
    }

    public void setFollowHeader(boolean isFollow) {
        followHeader = isFollow;
    }
}
