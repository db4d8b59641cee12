package com.youku.upgc.widget.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.tabs.listeners.EmptyTabListener;
import app.tabs.listeners.TabClickListener;
import app.tabs.listeners.TabTextDeselectAnimator;
import app.tabs.listeners.TabTextScaleUpdater;
import app.tabs.listeners.TabTextSelectAnimator;
import app.tabs.listeners.TabTextSizeUpdater;

/**
 * Scrollable row of text tabs bound to a ViewPager. A click on a tab turns the pager to its page;
 * when the page changes, the selected tab's text grows to selectedTextSize and the previous one
 * shrinks back to unselectedTextSize, each through a short size animation.
 */
public class FVTabLayout extends HorizontalScrollView {

    /** Told about every tab view the layout creates. */
    public interface TabListener {
        default void onTabCreated(int position, TextView tabView) {
        }
    }

    public interface OnTabSelectListener {
        /** A different tab was clicked; delta is its index minus the pager's current page. */
        void onTabSelect(int position, int delta);

        /** The tab of the page already shown was clicked again. */
        void onTabReselect(int position);
    }

    public static final long TEXT_ANIM_DURATION = 200L;

    public final LinearLayout tabsContainer;
    public ViewPager viewPager;
    public OnTabSelectListener tabSelectListener;
    public TabListener tabListener = new EmptyTabListener(this);

    /** Text sizes in pixels. */
    public float selectedTextSize;
    public float unselectedTextSize;
    /** Multiplier the animators apply to both text sizes. */
    public int textScale = 1;

    /** True while the user drags the pager; cleared by a tab click. */
    public boolean userScrolling;
    /** When set, a tab click turns the pager without its scroll animation. */
    public boolean snapOnTabClick;

    /** The running size animations; their listeners clear these when they end. */
    public ValueAnimator selectAnimator;
    public ValueAnimator deselectAnimator;

    public int selectedPosition = -1;

    /** Follows the bound pager: a drag marks user scrolling, a new page selects its tab. */
    public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                userScrolling = true;
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public FVTabLayout(Context context) {
        this(context, null);
    }

    public FVTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        unselectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
        selectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    public void setTabListener(TabListener listener) {
        this.tabListener = listener != null ? listener : new EmptyTabListener(this);
    }

    /** Builds one tab per title and follows the pager's page from now on. */
    public void setViewPager(ViewPager pager, CharSequence[] titles) {
        this.viewPager = pager;
        tabsContainer.removeAllViews();
        selectedPosition = -1;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, unselectedTextSize * textScale);
            tab.setOnClickListener(new TabClickListener(this));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tabListener.onTabCreated(i, tab);
        }
        pager.removeOnPageChangeListener(pageChangeListener);
        pager.addOnPageChangeListener(pageChangeListener);
        selectTab(pager.getCurrentItem());
    }

    /** Grows the tab at position, shrinks the one selected before and scrolls the tab into view. */
    public void selectTab(int position) {
        if (position == selectedPosition || position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        if (selectAnimator != null) {
            selectAnimator.cancel();
        }
        if (deselectAnimator != null) {
            deselectAnimator.cancel();
        }
        View old = selectedPosition >= 0 ? tabsContainer.getChildAt(selectedPosition) : null;
        if (old instanceof TextView) {
            TextView oldText = (TextView) old;
            oldText.setSelected(false);
            ValueAnimator shrink = ValueAnimator.ofFloat(selectedTextSize * textScale, unselectedTextSize * textScale);
            shrink.setDuration(TEXT_ANIM_DURATION);
            shrink.addUpdateListener(new TabTextSizeUpdater(this, oldText));
            shrink.addListener(new TabTextDeselectAnimator(this, oldText, textScale));
            deselectAnimator = shrink;
            shrink.start();
        }
        View current = tabsContainer.getChildAt(position);
        if (current instanceof TextView) {
            TextView currentText = (TextView) current;
            currentText.setSelected(true);
            ValueAnimator grow = ValueAnimator.ofFloat(unselectedTextSize * textScale, selectedTextSize * textScale);
            grow.setDuration(TEXT_ANIM_DURATION);
            grow.addUpdateListener(new TabTextScaleUpdater(this, currentText));
            grow.addListener(new TabTextSelectAnimator(this, currentText, textScale));
            selectAnimator = grow;
            grow.start();
        }
        selectedPosition = position;
        smoothScrollTo(Math.max(0, current.getLeft() - (getWidth() - current.getWidth()) / 2), 0);
    }
}
