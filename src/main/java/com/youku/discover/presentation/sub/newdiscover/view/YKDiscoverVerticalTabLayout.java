package com.youku.discover.presentation.sub.newdiscover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.core.view.SupportLazyCreatorViewPager;
import androidx.viewpager.widget.PagerAdapter;

import app.log3.ViewUtils;
import discover.newdiscover.ui.TabClickListener;
import discover.newdiscover.ui.TabLayoutView;
import discover.newdiscover.ui.TabSelectListener;
import shared.app.discover.page.sub.home.adapter.TabPagerAdapter;

import com.youku.discover.presentation.sub.newdiscover.model.YKDiscoverTabTypeModel;

import java.util.HashSet;
import java.util.Set;

/**
 * The discover header's tab strip: a scrolling row (tabContainer) of YKDiscoverTabView tabs, one
 * per page of the view pager it is bound to, titled from the pager's tab models (each tab is
 * tagged with its model) or else from its page titles. A tap on a tab tells the select listener
 * and moves the pager (at once when snapOnTabClick is set); a tap on the selected tab is a
 * reselect. Page changes of the pager move the selection: the selected title takes the select
 * colour (or the start/end gradient when both are set), the others the unselect colour, an
 * indicator bar sits under the selected title and the strip scrolls it into view. When the strip
 * stops scrolling, the scroll type listener is told (IDLE) so it can report the tabs in view
 * (scrollOffset .. scrollOffset + visibleWidth); exposedSpms holds the tabs reported already.
 */
public class YKDiscoverVerticalTabLayout extends HorizontalScrollView implements TabLayoutView, SupportLazyCreatorViewPager.g_2 {
    public static final String TAG = "YKDiscoverVerticalTabLayout";

    /** How the strip scrolls: IDLE once it stands still. */
    public enum ScrollType {
        IDLE, TOUCH_SCROLL, FLING
    }

    public interface OnScrollTypeListener {
        void onScrollType(ScrollType scrollType);
    }

    public LinearLayout tabContainer;
    public SupportLazyCreatorViewPager viewPager;
    public TabSelectListener tabSelectListener;
    public TabClickListener tabClickListener;
    public OnScrollTypeListener onScrollTypeListener;
    public int currentTab;
    public boolean snapOnTabClick;
    public int textSelectColor = Color.WHITE;
    public int textUnselectColor = Color.parseColor("#99ffffff");
    /** Integer.MIN_VALUE: no gradient for the selected title. */
    public int textSelectStartColor = Integer.MIN_VALUE;
    public int textSelectEndColor = Integer.MIN_VALUE;
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF indicatorRect = new RectF();
    public int indicatorWidth;
    public int indicatorHeight;
    /** The pager's scroll between currentTab and the next page, 0..1, for the indicator. */
    public float pageOffset;
    public int scrollOffset;
    public int visibleWidth;
    public ScrollType scrollType = ScrollType.IDLE;
    public final Set<String> exposedSpms = new HashSet<>();
    public final StringBuilder spmBuilder = new StringBuilder();
    public final StringBuilder scmBuilder = new StringBuilder();
    public final StringBuilder trackInfoBuilder = new StringBuilder();
    public final StringBuilder nameBuilder = new StringBuilder();
    public final StringBuilder tagBuilder = new StringBuilder();
    public final StringBuilder positionBuilder = new StringBuilder();

    public final Runnable scrollStopCheck = new Runnable() {
        @Override
        public void run() {
            if (getScrollX() == scrollOffset) {
                setScrollType(ScrollType.IDLE);
            } else {
                scrollOffset = getScrollX();
                postDelayed(this, 50);
            }
        }
    };

    public YKDiscoverVerticalTabLayout(Context context) {
        this(context, null);
    }

    public YKDiscoverVerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKDiscoverVerticalTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorWidth = ViewUtils.dp2px(context, 12);
        indicatorHeight = ViewUtils.dp2px(context, 3);
        indicatorPaint.setColor(Color.WHITE);
    }

    public void setOnScrollTypeListener(OnScrollTypeListener listener) {
        onScrollTypeListener = listener;
    }

    public void setScrollType(ScrollType type) {
        scrollType = type;
        scrollOffset = getScrollX();
        visibleWidth = getWidth();
        if (onScrollTypeListener != null) {
            onScrollTypeListener.onScrollType(type);
        }
    }

    @Override
    public void setViewPager(SupportLazyCreatorViewPager pager) {
        if (viewPager != null) {
            viewPager.w(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.w(this);
            pager.c(this);
            currentTab = pager.getCurrentItem();
        }
        notifyDataSetChanged();
    }

    /** Builds one tab per page of the pager's adapter. */
    @Override
    public void notifyDataSetChanged() {
        tabContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padding = ViewUtils.dp2px(getContext(), 9);
        for (int i = 0; i < count; i++) {
            YKDiscoverTabView tab = new YKDiscoverTabView(getContext());
            YKDiscoverTabTypeModel model = adapter instanceof TabPagerAdapter ? ((TabPagerAdapter) adapter).tabModels.get(i) : null;
            if (model != null) {
                tab.bindTabTypeModel(model);
                tab.setTag(model);
            } else {
                CharSequence title = adapter.getPageTitle(i);
                tab.setTabTitle(title == null ? "" : title.toString());
            }
            tab.setPadding(padding, 0, padding, 0);
            tab.setLastTab(i == count - 1);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (currentTab >= count) {
            currentTab = Math.max(0, count - 1);
        }
        updateTabStyles();
    }

    public void onTabClick(int position) {
        if (position == currentTab) {
            if (tabSelectListener != null) {
                tabSelectListener.onTabReselect(position);
            }
            return;
        }
        int last = currentTab;
        if (tabSelectListener != null) {
            tabSelectListener.onTabSelect(position, last);
        }
        if (viewPager != null) {
            viewPager.setCurrentItem(position, !snapOnTabClick);
        }
        selectTab(position);
    }

    @Override
    public void setCurrentTab(int currentPosition) {
        if (viewPager != null && viewPager.getCurrentItem() != currentPosition) {
            viewPager.setCurrentItem(currentPosition, false);
        }
        selectTab(currentPosition);
    }

    public void selectTab(int position) {
        if (position < 0 || position >= tabContainer.getChildCount()) {
            return;
        }
        currentTab = position;
        pageOffset = 0;
        updateTabStyles();
        scrollToTab(position);
    }

    public void scrollToTab(int position) {
        View tab = tabContainer.getChildAt(position);
        if (tab != null && getWidth() > 0) {
            smoothScrollTo(tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2, 0);
        }
    }

    public void updateTabStyles() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            YKDiscoverTabView tab = (YKDiscoverTabView) tabContainer.getChildAt(i);
            boolean selected = i == currentTab;
            tab.setSelected(selected);
            if (tab.titleView != null) {
                tab.titleView.setTextColor(selected ? textSelectColor : textUnselectColor);
                tab.titleView.getPaint().setFakeBoldText(selected);
            }
            if (selected && textSelectStartColor != Integer.MIN_VALUE && textSelectEndColor != Integer.MIN_VALUE) {
                tab.setTitleColors(textSelectStartColor, textSelectEndColor);
            } else {
                tab.clearTitleColors();
                if (tab.titleView != null) {
                    tab.titleView.setTextColor(selected ? textSelectColor : textUnselectColor);
                }
            }
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabContainer.getChildAt(currentTab);
        if (tab == null || tab.getWidth() == 0) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = tabContainer.getChildAt(currentTab + 1);
        if (next != null && pageOffset > 0) {
            center += (next.getLeft() + next.getWidth() / 2f - center) * pageOffset;
        }
        float bottom = getHeight() - getPaddingBottom();
        indicatorRect.set(center - indicatorWidth / 2f, bottom - indicatorHeight, center + indicatorWidth / 2f, bottom);
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollType == ScrollType.IDLE) {
            scrollType = ScrollType.TOUCH_SCROLL;
            scrollOffset = l;
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && tabContainer.getWidth() > 0) {
            setScrollType(ScrollType.IDLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (position == currentTab) {
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Forgets which tabs were reported in view, so they are reported again when next shown. */
    @Override
    public void resetTabs() {
        exposedSpms.clear();
    }

    /** Drops the tabs' pressed state and reports the tabs now in view. */
    @Override
    public void clearTabState() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            tabContainer.getChildAt(i).setPressed(false);
        }
        setScrollType(ScrollType.IDLE);
    }

    @Override
    public void setSnapOnTabClick(boolean snap) {
        snapOnTabClick = snap;
    }

    @Override
    public void setIndicatorColor(int backgroundSelect) {
        indicatorPaint.setColor(backgroundSelect);
        invalidate();
    }

    /**
     * Sets the selected (first) and unselected (second) title colours and scrolls the strip to
     * the tab at the third value.
     */
    @Override
    public void setTabsScrollOffset(int position, int offsetPixels, int availableHeight) {
        textSelectColor = position;
        textUnselectColor = offsetPixels;
        updateTabStyles();
        scrollToTab(availableHeight);
    }

    @Override
    public View getTabLayout() {
        return this;
    }

    @Override
    public View getTabView(int position) {
        return tabContainer.getChildAt(position);
    }

    @Override
    public void setOnTabSelectListener(TabSelectListener tabSelectListener) {
        this.tabSelectListener = tabSelectListener;
    }

    @Override
    public void setOnTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    public void setTextUnselectColor(int textUnfollowColor) {
        textUnselectColor = textUnfollowColor;
        updateTabStyles();
    }

    @Override
    public void setTextSelectColor(int textSelectColorStart) {
        textSelectColor = textSelectColorStart;
        updateTabStyles();
    }

    @Override
    public void setTextSelectStartColor(int textSelectColorStart) {
        textSelectStartColor = textSelectColorStart;
        updateTabStyles();
    }

    @Override
    public void setTextSelectEndColor(int textSelectColorEnd) {
        textSelectEndColor = textSelectColorEnd;
        updateTabStyles();
    }
}
