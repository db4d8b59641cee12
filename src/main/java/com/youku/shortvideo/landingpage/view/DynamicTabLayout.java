package com.youku.shortvideo.landingpage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.youku.basic.pom.property.Channel;
import com.youku.node.view.TabLayout;

import java.util.List;

/**
 * The tab strip of the landing (discover) pages: a node TabLayout that keeps its channels and can
 * spread its tabs over the whole width when every title fits an equal share of it.
 */
public class DynamicTabLayout extends TabLayout {

    /** The channels of the tabs shown, as last given to setTabs. */
    public List<Channel> channels;
    /** The row holding the tab views. */
    public ViewGroup tabContainer;

    public DynamicTabLayout(Context context) {
        this(context, null);
    }

    public DynamicTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        tabContainer = mTabLayout;
    }

    @Override
    public void setTabs(List<Channel> pages, int viewPagerCurPosition) {
        channels = pages;
        super.setTabs(pages, viewPagerCurPosition);
    }

    /** Whether every title fits an equal share of the current width (so the tabs fill it). */
    public boolean isFillWidth(List<Channel> pages) {
        if (pages == null || pages.isEmpty()) return false;
        updateCenterMode(pages);
        return !mUseCenterMode;
    }

    /** Lays the tabs out again, spread over the width or wrapping their titles. */
    public void setFillWidth(boolean fillWidth) {
        if (fillWidth == !mUseCenterMode) return;
        mUseCenterMode = !fillWidth;
        if (channels != null) {
            setTabs(channels, mLastClickedPosition);
        }
    }
}
