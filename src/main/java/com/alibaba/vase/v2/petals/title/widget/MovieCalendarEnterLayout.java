/*
 * Builds a horizontal row of a URL-loaded icon followed by a one-line, end-ellipsized title, and
 * starts hidden, so callers fill it through setDateIcon and setTitle and then make it visible.
 * Both children are created in the three-argument constructor, to which the two-argument one
 * delegates, so the setters always find them. The icon is square and sized from the same headline
 * link-text dimension as the title font, plus a small extra dimension, so the two scale together.
 */
package com.alibaba.vase.v2.petals.title.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.resource.util.DimenUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.style.DimenStyleParser;
import app.common.helpers.MiscUtils;
import app.fold.util.DisplayUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class MovieCalendarEnterLayout extends LinearLayout {
    public TUrlImageView dateIcon;
    public TextView titleView;

    public MovieCalendarEnterLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void setDateIcon(String url) {
        this.dateIcon.setImageUrl(url);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    public MovieCalendarEnterLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        this.dateIcon = new TUrlImageView(getContext());
        // One value drives both sizes: it becomes the title text size in pixels and the base of
        // the icon edge.
        int value = DimenStyleParser.getInstance().getValue(getContext(), "module_headline_linktext");
        int iconSize = value + DimenUtils.getDimensionPixelSize(getContext(), R.dimen.resource_size_4);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(this.dateIcon, layoutParams);
        this.titleView = new TextView(getContext());
        MiscUtils.setTextColor("ykn_brandInfo", this.titleView);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) value);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams.leftMargin = DimenUtils.getDimensionPixelSize(getContext(), R.dimen.dim_3);
        // 16 is the value of Gravity.CENTER_VERTICAL, matching the icon's vertical alignment.
        titleLayoutParams.gravity = 16;
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        if (ServiceFacade.isNeedChangeLayout()) {
            // Limit the title to half of the screen width
            this.titleView.setMaxWidth(DisplayUtils.getScreenWidth(getContext()) / 2);
        }
        addView(this.titleView, titleLayoutParams);
        // Hidden until a caller sets the row visible.
        setVisibility(View.GONE);
    }
}
