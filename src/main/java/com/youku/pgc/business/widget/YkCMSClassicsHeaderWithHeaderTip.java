package com.youku.pgc.business.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.youku.cmsui.CMSClassicsHeader;

/**
 * CMS header with a tip line above the hint area; the tip tells how the refresh ended, and a
 * subclass may hold the header open by headerTipHeight more so the tip stays readable.
 */
public class YkCMSClassicsHeaderWithHeaderTip extends CMSClassicsHeader {
    public TextView headerTipView;
    public int headerTipHeight;

    public YkCMSClassicsHeaderWithHeaderTip(Context context) {
        this(context, null);
    }

    public YkCMSClassicsHeaderWithHeaderTip(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerTipHeight = getResources().getDimensionPixelSize(R.dimen.resource_size_30);
    }

    @Override
    public void initView() {
        super.initView();
        headerTipView = new TextView(getContext());
        headerTipView.setTextSize(12);
        headerTipView.setTextColor(Color.GRAY);
        headerTipView.setGravity(Gravity.CENTER_VERTICAL);
        addView(headerTipView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, headerTipHeight));
        adjustHeaderTipMargin();
    }

    public TextView getHeaderTipView() {
        return headerTipView;
    }

    /** Centres the tip over the hint area. */
    public void adjustHeaderTipMargin() {
        if (headerTipView != null && headerTipView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerTipView.getLayoutParams();
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            lp.leftMargin = 0;
            headerTipView.setLayoutParams(lp);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        int delay = super.onFinish(refreshLayout, success);
        if (headerTipView != null && hintView != null) {
            headerTipView.setText(hintView.getText());
        }
        return delay;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        if (newState == RefreshState.PullDownToRefresh && headerTipView != null) {
            headerTipView.setText("");
        }
    }
}
