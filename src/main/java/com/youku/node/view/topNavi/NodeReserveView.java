/*
 * A subscribe pill in the top bar, hidden until bind finds pageValue.subscribe. The constructor
 * prepares two rounded backgrounds, opaque white for not subscribed and translucent white for
 * subscribed. bind swaps between them and sets a matching label, description and text colour. The
 * view registers no click listener of its own.
 */
package com.youku.node.view.topNavi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.node.view.contract.EditableItemView;
import refresh.util.DensityUtil2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.core.Style;
import com.youku.basic.pom.page.PageValue;
import com.youku.basic.pom.property.ReserveBean;

public class NodeReserveView extends TextView implements EditableItemView {
    /**
     * Both backgrounds are built once and reused by every bind.
     */
    public GradientDrawable unsubscribedDrawable;
    public GradientDrawable subscribedDrawable;

    public NodeReserveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NodeReserveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        unsubscribedDrawable = new GradientDrawable();
        unsubscribedDrawable.setCornerRadius(dpToPx(12));
        unsubscribedDrawable.setColor(Color.WHITE); // 未订阅背景色
        subscribedDrawable = new GradientDrawable();
        subscribedDrawable.setCornerRadius(dpToPx(12));
        subscribedDrawable.setColor(Color.parseColor("#33FFFFFF")); // 已订阅背景色(半透明白色)
        setTag("reserve");
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        setTextColor(Color.parseColor("#7a00ff"));
        setGravity(Gravity.CENTER);
        setBackground(unsubscribedDrawable);
        setId(R.id.btn_node_page_reserve);
        // Starts hidden; only a bind with subscribe data makes it visible.
        setVisibility(View.GONE);
    }

    @Override
    public void updateAccessibility() {

    }

    /**
     * Converts dp to pixels through DensityUtil2; every corner radius here uses 12 dp.
     */
    public final int dpToPx(int dp) {
        return DensityUtil2.dpToPx(dp);
    }

    @Override
    public void bind(PageValue pageValue, Style style) {
        // pageValue is dereferenced directly, so bind must receive a non-null PageValue.
        ReserveBean bean = pageValue.subscribe;
        if (null == bean) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dpToPx(12));
        // Subscribed shows white text on the translucent background. Otherwise the constructor's
        // text colour is restored on the white background.
        if (bean.isSubscribed) {
            setText("已订阅");
            setContentDescription("已订阅");
            setBackground(subscribedDrawable);
            setTextColor(Color.WHITE);
        } else {
            setText("订阅");
            setContentDescription("订阅");
            setBackground(unsubscribedDrawable);
            setTextColor(Color.parseColor("#7a00ff"));
        }
    }

    @Override
    public void setHighlighted(boolean highlighted) {

    }
}
