package com.youku.resource.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A horizontally scrolling row of title tabs, one {@link YKTitleTabItemView} per tab, kept in step
 * with a ViewPager: the current tab is selected and scrolled into view.
 */
public class YKTitleTabIndicator extends HorizontalScrollView {
    protected final LinearLayout tabContainer;
    protected List tabs;
    protected int normalTextColor = Color.parseColor("#999999");
    protected int selectedTextColor = Color.parseColor("#222222");
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int visibleWidth;
    public int scrollDuration = 250;
    /** Whether the current tab is scrolled to the middle; otherwise just into view. */
    public boolean centerAlign = true;
    /** Tells the indicator once scrolling has stopped. */
    public final Runnable scrollChecker = new Runnable() {
        private int lastX = -1;

        @Override
        public void run() {
            if (getScrollX() == lastX) {
                lastX = -1;
                onPageScrollIdle();
            } else {
                lastX = getScrollX();
                handler.postDelayed(this, 50L);
            }
        }
    };
    private ViewPager viewPager;
    private int currentPosition = -1;
    private int clickedPosition = -1;
    private Map style;
    private final Scroller scroller;

    public YKTitleTabIndicator(Context context) {
        this(context, null);
    }

    public YKTitleTabIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YKTitleTabIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        scroller = new Scroller(context);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The style of the page the tabs sit on (tab colours keyed by name); null when it has none. */
    protected com.youku.style.StyleVisitor styleVisitor;

    public com.youku.style.StyleVisitor getStyleVisitor() {
        return styleVisitor;
    }

    public void setStyleVisitor(com.youku.style.StyleVisitor styleVisitor) {
        this.styleVisitor = styleVisitor;
    }

    public LinearLayout getContainer() {
        return tabContainer;
    }

    /** Told each time the tab row scrolls. */
    public interface ScrollViewListener {
        void onScrollChanged(YKTitleTabIndicator indicator, int x, int y, int oldX, int oldY);
    }

    private ScrollViewListener scrollViewListener;

    public void setScrollViewListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        visibleWidth = w;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentPosition(position);
            }
        });
        setCurrentPosition(viewPager.getCurrentItem());
    }

    /** Number of tabs the page expects before its channel data is bound (from the preloaded channel list). */
    public int expectedTabCount = -1;

    public void setTabCount(int count) {
        this.expectedTabCount = count;
    }

    public void setTabs(List<JSONObject> tabs) {
        setData(tabs);
    }

    public void setData(List tabs) {
        this.tabs = tabs;
        bindTabs(tabs);
    }

    /** Makes one tab view per data item. */
    public void bindTabs(List list) {
        tabContainer.removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            YKTitleTabItemView item = createTabItemView();
            item.attachIndicator(this);
            item.bindData(list.get(i));
            final int position = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setClickedPosition(position);
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    } else {
                        setCurrentPosition(position);
                    }
                }
            });
            tabContainer.addView(item);
        }
        if (style != null) {
            setStyle(style);
        }
        int selected = currentPosition;
        currentPosition = -1;
        setCurrentPosition(Math.max(0, Math.min(selected, list.size() - 1)));
    }

    /** Rebinds the tabs whose data changed, and rebuilds all when their number changed. */
    public void updateTabs(List list) {
        if (list == null || list.size() != tabContainer.getChildCount()) {
            setData(list);
            return;
        }
        this.tabs = list;
        for (int i = 0; i < list.size(); i++) {
            View child = tabContainer.getChildAt(i);
            if (child instanceof YKTitleTabItemView && ((YKTitleTabItemView) child).isDataChanged(list.get(i))) {
                ((YKTitleTabItemView) child).bindData(list.get(i));
            }
        }
    }

    protected YKTitleTabItemView createTabItemView() {
        return new YKTitleTabItemView(getContext());
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        if (position == currentPosition || position < 0 || position >= tabContainer.getChildCount()) {
            return;
        }
        View old = currentPosition >= 0 ? tabContainer.getChildAt(currentPosition) : null;
        if (old instanceof YKTitleTabItemView) {
            ((YKTitleTabItemView) old).setSelected(false);
        }
        currentPosition = position;
        View current = tabContainer.getChildAt(position);
        if (current instanceof YKTitleTabItemView) {
            ((YKTitleTabItemView) current).setSelected(true);
        }
        int target;
        if (centerAlign) {
            target = current.getLeft() - (getWidth() - current.getWidth()) / 2;
        } else if (current.getLeft() < getScrollX()) {
            target = current.getLeft();
        } else {
            target = Math.max(getScrollX(), current.getRight() - getWidth());
        }
        scrollWithDuration(Math.max(0, target), 0, scrollDuration);
    }

    public int getClickedPosition() {
        return clickedPosition;
    }

    public void setClickedPosition(int position) {
        this.clickedPosition = position;
    }

    public void setFirstItemLeftPadding(Integer padding) {
        tabContainer.setPadding(padding == null ? 0 : padding, tabContainer.getPaddingTop(),
                tabContainer.getPaddingRight(), tabContainer.getPaddingBottom());
    }

    /** Styles every tab with the style map (colours by key). */
    public void setStyle(Map style) {
        this.style = style;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (child instanceof YKTitleTabItemView) {
                ((YKTitleTabItemView) child).setStyle(style);
            }
        }
    }

    /** The colour of the selected tab's underline, set with setIndicatorColors. */
    public int indicatorColor = Color.parseColor("#222222");

    /**
     * Sets the tabs' normal and selected title colours and the indicator colour, and recolours the
     * tabs (a style map still wins where it names a colour).
     */
    public void setIndicatorColors(int normalColor, int selectedColor, int indicatorColor) {
        this.normalTextColor = normalColor;
        this.selectedTextColor = selectedColor;
        this.indicatorColor = indicatorColor;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (child instanceof YKTitleTabItemView) {
                ((YKTitleTabItemView) child).setStyle(style);
            }
        }
        invalidate();
    }

    /** Drops the style and gives every tab its default look. */
    public void resetStyle() {
        this.style = null;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            if (child instanceof YKTitleTabItemView) {
                ((YKTitleTabItemView) child).resetStyle();
            }
        }
    }

    /** Smooth-scrolls to x, y over duration milliseconds. */
    public void scrollWithDuration(int x, int y, int duration) {
        scroller.forceFinished(true);
        scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY(), duration);
        postInvalidateOnAnimation();
        handler.removeCallbacks(scrollChecker);
        handler.postDelayed(scrollChecker, 50L);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        } else {
            super.computeScroll();
        }
    }

    /** Called once a scroll has come to rest; the tabs in view may report their exposure. */
    public void onPageScrollIdle() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View child = tabContainer.getChildAt(i);
            boolean visible = child.getRight() > getScrollX() && child.getLeft() < getScrollX() + getWidth();
            if (visible && child instanceof YKTitleTabItemView) {
                ((YKTitleTabItemView) child).onExposed();
            }
        }
    }
}
