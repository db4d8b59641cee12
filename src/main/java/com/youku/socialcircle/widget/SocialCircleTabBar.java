/*
 * Square-page tab indicator that keeps its own copy of the bound tabs and a current index. It
 * reports each index change to an outer ActionListener as an on_change_tab event carrying the
 * selected SquareTab, and a separate listener hears raw tab taps. It can also render itself into a
 * drawing-cache bitmap filled with the primary background color.
 */
package com.youku.socialcircle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import app.unic.util.CollectionUtils;
import com.youku.uikit.utils.ActionListener;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTitleTabIndicator;
import com.youku.socialcircle.data.SquareTab;
import com.youku.uikit.utils.ActionEvent;

import java.util.ArrayList;
import java.util.List;

public class SocialCircleTabBar extends YKTitleTabIndicator {

    public ActionListener outListener;
    public int currentTabIndex;

    public SocialCircleTabBar(Context context) {
        this(context, null);
    }

    public SocialCircleTabBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SocialCircleTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns null when the list is missing or empty, the index is past the end, or the item is
     * not a SquareTab; with 3 tabs, index 3 gives null.
     */
    public SquareTab getCurrentTab() {
        if (!CollectionUtils.isEmpty(tabs) && tabs.size() > currentTabIndex && tabs.get(currentTabIndex) instanceof SquareTab) {
            return (SquareTab) tabs.get(currentTabIndex);
        }
        return null;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * The cache is switched on once, with the background color set first so transparent areas come
     * out filled; later calls reuse that setup.
     */
    public Bitmap getTooBarDrawingCache() {
        if (!isDrawingCacheEnabled()) {
            int color = ContextCompat.getColor(getContext(), R.color.ykn_primary_background);
            setDrawingCacheBackgroundColor(color);
            setDrawingCacheEnabled(true);
        }
        return getDrawingCache(true);
    }

    @Override
    public void bindTabs(List list) {
        super.bindTabs(list);
        // The super class binds first; an empty or null list returns before the local copy is
        // touched, so tabs keeps its earlier items.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        if (null == tabs) {
            tabs = new ArrayList();
        }
        tabs.clear();
        tabs.addAll(list);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Asks for a new layout on every scroll step.
        requestLayout();
    }

    public void setCurrentTabIndex(int currentTabIndex) {
        // Negative indexes are ignored. Any other index is stored and announced even if it is past
        // the end, in which case the event carries null data.
        if (currentTabIndex < 0) {
            return;
        }

        this.currentTabIndex = currentTabIndex;
        SquareTab currentTab = getCurrentTab();
        if (null != this.outListener) {
            this.outListener.onAction(
                    ActionEvent.obtainEmptyEvent("com.youku.social/on_change_tab").withData(currentTab));
        }
    }

    public void setOutListener(ActionListener outListener) {
        this.outListener = outListener;
    }

    /** Told when the user taps a tab (before the pager moves to it). */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public OnTabClickListener tabClickListener;

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /** A tab was tapped: kept as the clicked position, then told to the tab click listener. */
    @Override
    public void setClickedPosition(int position) {
        super.setClickedPosition(position);
        if (tabClickListener != null) {
            tabClickListener.onTabClick(position);
        }
    }
}
