package com.alibaba.vase.v2.petals.tracknav;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;
import app.style.DimenStyleParser;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;

public class TrackNavLayout extends LinearLayout {
    public TUrlImageView iconView;
    public View redPointView;
    public TextView titleView;

    public TrackNavLayout(Context context) {
        this(context, null);
    }

    public void setIconUrl(String str) {
        DebugModule.setHomeDefaultImage(this.iconView, str);
    }

    public void setText(String str) {
        this.titleView.setText(str);
    }

    public TrackNavLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Builds a vertical column: a frame holding the icon and the red dot, then a one-line title
     * below it.
     */
    public TrackNavLayout(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout frameLayout = new FrameLayout(getContext());
        addView(frameLayout, DimenUtils.getPixelSize(R.dimen.resource_size_36), DimenUtils.getPixelSize(R.dimen.resource_size_31));
        TrackNavImageView trackNavImageView = new TrackNavImageView(getContext());
        this.iconView = trackNavImageView;
        trackNavImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int a2 = DimenUtils.getPixelSize(R.dimen.resource_size_24);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(a2, a2);
        // With sizes named 6, 24 and 36, the side margins fill the frame width exactly: 6 + 24 + 6
        // = 36.
        layoutParams.topMargin = DimenUtils.getPixelSize(R.dimen.resource_size_7);
        int a3 = DimenUtils.getPixelSize(R.dimen.resource_size_6);
        layoutParams.rightMargin = a3;
        layoutParams.leftMargin = a3;
        frameLayout.addView(this.iconView, layoutParams);
        View view = new View(getContext());
        this.redPointView = view;
        view.setBackgroundColor(ThemeManager2.getColor("cr_2"));
        ViewUtils.applyCornerRadius(this.redPointView, DimenUtils.getPixelSize(R.dimen.resource_size_7));
        int a4 = DimenUtils.getPixelSize(R.dimen.resource_size_9);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(a4, a4);
        // Gravity 53 is TOP|RIGHT, which places the dot on the frame's top-right corner over the
        // icon.
        layoutParams2.gravity = 53;
        layoutParams2.topMargin = DimenUtils.getPixelSize(R.dimen.resource_size_1);
        frameLayout.addView(this.redPointView, layoutParams2);
        // Hidden by default. TrackNavView shows it only when the item's data asks for a red point.
        this.redPointView.setVisibility(View.INVISIBLE);
        TextView textView = new TextView(getContext());
        this.titleView = textView;
        textView.setGravity(Gravity.CENTER);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        MiscUtils.applyTextColor("ykn_primaryInfo", this.titleView);
        // Unit 0 is COMPLEX_UNIT_PX, so the style value is applied as raw pixels.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "posteritem_subhead").intValue());
        // The title fills the column width and centres its text. Long titles end in an ellipsis.
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = DimenUtils.getPixelSize(R.dimen.resource_size_8);
        addView(this.titleView, layoutParams3);
    }
}
