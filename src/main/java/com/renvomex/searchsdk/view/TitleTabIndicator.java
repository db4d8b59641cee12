/*
 * Horizontally scrolling row of tab views, one inflated per TabInfo into containerLayout. setItems
 * rebuilds every tab, takes its layout from dynamicItemLayouts by type or else defaultItemLayout,
 * and selects position 0. setSelectedPosition moves the selection, syncs an attached ViewPager,
 * scrolls the tab into view with a margin and calls the tab click listener. Page changes on the
 * ViewPager call setSelectedPosition, and its getCurrentItem check stops it from setting the pager
 * again.
 */
package com.renvomex.searchsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.dimen.ResCacheUtil;
import search.ui.callbacks.TabClickListener;
import search.ui.callbacks.TabLayoutParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 标题切换栏
 */
public class TitleTabIndicator extends HorizontalScrollView {
    public Context context;
    public ViewPager viewPager;
    public List<BaseTitleTabIndicatorViewItem> items = new ArrayList<BaseTitleTabIndicatorViewItem>();
    public LinearLayout containerLayout;
    public BaseTitleTabIndicatorViewItem selectedItem;
    public int gapWidth;
    public int textColorUnSelected;
    public int textColorSelected;
    public int selectedPosition;
    public boolean itemClickable = true;
    public int defaultItemLayout;
    public OnTabClickListener tabClickListener;
    /**
     * Maps a TabInfo type to the layout resource used for that tab.
     */
    public HashMap<Integer, Integer> dynamicItemLayouts;

    public TitleTabIndicator(Context context) {
        super(context);
        initLayout(context);
    }

    public TitleTabIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    public TitleTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    /**
     * All three constructors call this; the container becomes this scroll view's only child.
     */
    public final void initLayout(Context context) {
        this.context = context;
        this.selectedPosition = 0;
        containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.addView(containerLayout, layoutParams);
    }

    public void setContainerPadding(int left, int right) {
        if (containerLayout != null) {
            containerLayout.setPadding(left, 0, right, 0);
        }
    }

    public void setDefaultItemViewLayout(int resId) {
        this.defaultItemLayout = resId;
    }

    public void setDynamicItemLayouts(HashMap<Integer, Integer> dynamicItemLayouts) {
        this.dynamicItemLayouts = dynamicItemLayouts;
    }

    public void setGapWidth(int gapWidth) {
        this.gapWidth = gapWidth;
    }

    /**
     * The colors are stored before each item's updateStyle runs.
     */
    public void updateTextColors(int textColorUnSelected, int textColorSelected) {
        this.textColorUnSelected = textColorUnSelected;
        this.textColorSelected = textColorSelected;
        for (BaseTitleTabIndicatorViewItem item : items) {
            item.updateStyle();
        }
    }

    public void setItems(List<TabInfo> titles) {
        this.selectedPosition = 0;
        items.clear();
        containerLayout.removeAllViews();
        int i = 0;
        for (TabInfo title : titles) {
            int layoutId = defaultItemLayout;
            // A type that is absent or mapped to null falls back to defaultItemLayout.
            if (dynamicItemLayouts != null && dynamicItemLayouts.containsKey(title.getType())) {
                Integer integer = dynamicItemLayouts.get(title.getType());
                if (integer != null) {
                    layoutId = integer;
                }
            }
            // Inflated with no parent; the root of each layout must be a
            // BaseTitleTabIndicatorViewItem, and its layout params come from TabLayoutParams when
            // it is added.
            final BaseTitleTabIndicatorViewItem tabIndicatorViewItem = (BaseTitleTabIndicatorViewItem) LayoutInflater.from(context).inflate(layoutId, null);
            tabIndicatorViewItem.initView();
            tabIndicatorViewItem.setTitleTabIndicator(this);
            tabIndicatorViewItem.updateStyle();
            tabIndicatorViewItem.setData(title);
            tabIndicatorViewItem.setPosition(i);
            // Only the first tab is selected, because selectedPosition was reset to 0 above.
            if (i == selectedPosition) {
                selectedItem = tabIndicatorViewItem;
                tabIndicatorViewItem.setSelected();
            }
            tabIndicatorViewItem.setOnClickListener(new TabClickListener(this, i));
            items.add(tabIndicatorViewItem);
            ViewGroup.LayoutParams layoutParams = new TabLayoutParams(this, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            containerLayout.addView(tabIndicatorViewItem, layoutParams);
            i++;
        }
    }

    public ViewGroup getContainerView() {
        return containerLayout;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getTextColorSelected() {
        return textColorSelected;
    }

    public int getTextColorUnSelected() {
        return textColorUnSelected;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setItemClickable(boolean itemClickable) {
        this.itemClickable = itemClickable;
    }

    public void setOnTabClickListener(final OnTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    /**
     * The position is stored even when out of range; in that case the current tab is only
     * unselected.
     */
    public void setSelectedPosition(final int position) {
        this.selectedPosition = position;
        if (selectedItem != null) {
            selectedItem.setUnSelected();
        }
        if (position >= 0 && position < items.size()) {
            selectedItem = items.get(position);
            selectedItem.setSelected();
            // Skipped when the pager already shows this page, which stops onPageSelected from
            // calling back in again.
            if (getViewPager() != null && position != getViewPager().getCurrentItem()) {
                getViewPager().setCurrentItem(position, false);
            }

            // check if we need scroll.
            int offset = ResCacheUtil.getInstance().resourceOffset18;
            if (getScrollX() > selectedItem.getLeft() - offset) {
                this.smoothScrollBy(selectedItem.getLeft() - getScrollX() - offset, 0);
            } else if (getScrollX() + getMeasuredWidth() < selectedItem.getRight() + offset) {
                this.smoothScrollBy(selectedItem.getRight() - (getScrollX() + getMeasuredWidth()) + ResCacheUtil.getInstance().resourceOffset18 + offset, 0);
            }

            // Called on every in-range selection, including ones that come from the pager, not
            // only on taps.
            if (tabClickListener != null) {
                tabClickListener.onTabClick(selectedItem, position);
            }
        }
    }

    /**
     * viewPager must be non-null; each call adds another page listener.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setSelectedPosition(position);
            }
        });
    }

    /**
     * getType picks the item layout through dynamicItemLayouts.
     */
    public interface TabInfo {

        int getType();

        String getTitle();
    }

    public interface OnTabClickListener {
        void onTabClick(View item, int position);
    }

}
