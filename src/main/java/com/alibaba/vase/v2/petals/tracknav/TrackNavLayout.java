/*
 * Builds one navigation entry in code. The entry is a vertical stack: a fixed-size frame holding
 * the icon, with a small red dot overlaid at the frame's top right, and below it a one-line title.
 * TrackNavView finds these layouts by id and fills them through setIconUrl and setText. It also
 * shows or hides redPointView directly.
 */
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

    public void setIconUrl(String iconUrl) {
        // The icon is loaded through a debug-module helper rather than set directly on the image
        // view.
        DebugModule.setHomeDefaultImage(this.iconView, iconUrl);
    }

    public void setText(String text) {
        this.titleView.setText(text);
    }

    public TrackNavLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors end here, so the child views exist however the layout is created,
     * including from XML.
     */
    public TrackNavLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout frameLayout = new FrameLayout(getContext());
        // The frame is 36 by 31 size units, which leaves room around the 24-unit icon for its
        // margins and the dot.
        addView(frameLayout, DimenUtils.getPixelSize(R.dimen.resource_size_36), DimenUtils.getPixelSize(R.dimen.resource_size_31));
        // A TrackNavImageView is used so the loaded icon is tinted with the theme color.
        TrackNavImageView trackNavImageView = new TrackNavImageView(getContext());
        this.iconView = trackNavImageView;
        trackNavImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int iconSize = DimenUtils.getPixelSize(R.dimen.resource_size_24);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iconSize, iconSize);
        // Side margins of 6 plus the icon's 24 fill the frame's 36 width exactly, and the top
        // margin of 7 lowers the icon below the dot.
        layoutParams.topMargin = DimenUtils.getPixelSize(R.dimen.resource_size_7);
        int iconSideMargin = DimenUtils.getPixelSize(R.dimen.resource_size_6);
        layoutParams.rightMargin = iconSideMargin;
        layoutParams.leftMargin = iconSideMargin;
        frameLayout.addView(this.iconView, layoutParams);
        View view = new View(getContext());
        this.redPointView = view;
        view.setBackgroundColor(ThemeManager2.getColor("cr_2"));
        // A corner radius of 7 on a 9-unit square makes the dot look round.
        ViewUtils.applyCornerRadius(this.redPointView, DimenUtils.getPixelSize(R.dimen.resource_size_7));
        int redPointSize = DimenUtils.getPixelSize(R.dimen.resource_size_9);
        FrameLayout.LayoutParams redPointParams = new FrameLayout.LayoutParams(redPointSize, redPointSize);
        // 53 is Gravity.TOP | Gravity.RIGHT (48 + 5), which pins the dot to the frame's top-right
        // corner.
        redPointParams.gravity = 53;
        redPointParams.topMargin = DimenUtils.getPixelSize(R.dimen.resource_size_1);
        frameLayout.addView(this.redPointView, redPointParams);
        // INVISIBLE rather than GONE keeps the dot's space; TrackNavView switches it on per item.
        this.redPointView.setVisibility(View.INVISIBLE);
        TextView textView = new TextView(getContext());
        this.titleView = textView;
        textView.setGravity(Gravity.CENTER);
        this.titleView.setMaxLines(1);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        MiscUtils.applyTextColor("ykn_primaryInfo", this.titleView);
        // The style value is applied in raw pixels, so it is used as given and is not scaled again
        // as sp.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenStyleParser.getInstance().getValue(getContext(), "posteritem_subhead").intValue());
        // The title spans the entry's full width and is centered, so long titles cut off with an
        // ellipsis at the end.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DimenUtils.getPixelSize(R.dimen.resource_size_8);
        addView(this.titleView, titleParams);
    }
}
