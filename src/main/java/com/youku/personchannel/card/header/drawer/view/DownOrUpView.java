/*
 * Arrow toggle for the header drawer. It is a 35dp image centred in a RelativeLayout, and its
 * clicks go to a DownOrUpClickListener that is given this view. Both constructors start the view
 * expanded with the toggle visible, then build the image. The isExpanded flag drives the
 * accessibility description.
 */
package com.youku.personchannel.card.header.drawer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.log3.ViewUtils;
import app.core.personchannel.card.header.drawer.view.DownOrUpClickListener;
import app.core.theme.manager.ThemeManager4;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * description : 头部点击后，箭头升降组件
 */
public class DownOrUpView extends RelativeLayout {
    public TUrlImageView imageView;
    public boolean isExpanded;
    public boolean isVisibleToggle;
    /** The arrow image points the other way: the header turns it the other way round. */
    public boolean reversed;
    public Context context;

    public OnEditButtonClickListener editButtonClickListener;

    public interface OnEditButtonClickListener {
    }

    public DownOrUpView(Context context) {
        super(context);
        isExpanded = true;
        isVisibleToggle = true;
        this.context = context;
        initViews();
    }

    public DownOrUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isExpanded = true;
        isVisibleToggle = true;
        this.context = context;
        initViews();
    }

    public final void initViews() {
        imageView = new TUrlImageView(this.context);
        // The arrow image is chosen once, at construction, from the theme's dark mode. A later
        // theme switch does not reload it here.
        if (ThemeManager4.instance.isDarkMode()){
            imageView.asyncSetImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01VDI3so1m1V2OeCV8V_!!6000000004894-2-tps-72-72.png");
        }else{
            imageView.asyncSetImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN018xikLB1J6QRGJfzE6_!!6000000000979-2-tps-72-72.png");
        }

        // dp2px converts 35dp to pixels for this context, so the arrow keeps the same physical
        // size on screens of any density.
        RelativeLayout.LayoutParams rLayoutPrams = new RelativeLayout.LayoutParams(
                ViewUtils.dp2px(getContext(), 35f),
                ViewUtils.dp2px(getContext(), 35f));
        rLayoutPrams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(imageView, rLayoutPrams);

        // The whole view takes clicks, not only the image. The listener is handed this view, so it
        // can reach fields such as isExpanded.
        setOnClickListener(new DownOrUpClickListener(this));
    }

    public void updateContentDescription() {
        // Reads isExpanded at call time, so call it after the flag changes. An expanded view
        // announces 收起 (collapse) and a collapsed one announces 展开 (expand).
        setContentDescription(isExpanded ? "收起" : "展开");
    }

    public void setEditButtonClickListener(OnEditButtonClickListener listener) {
        editButtonClickListener = listener;
    }
}
