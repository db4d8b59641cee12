package com.youku.newdetail.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.detail.tab.TabUrlProvider;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrollable row of tabs, one per page of a ViewPager. A tab shows its custom view, or else its
 * text; the selected tab is underlined. Tapping a tab selects its page, and swiping the pager
 * selects its tab; listeners hear selections, unselections and reselections.
 */
public class SimpleTabLayout extends HorizontalScrollView {

    /** Told when the selected tab changes or is tapped again. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /**
     * One tab: its position (also as index), text, tag (the page's url when the adapter provides
     * urls), optional custom view and the view showing it.
     */
    public static class Tab {
        public int position;
        public int index;
        public CharSequence text;
        public String tag;
        public View customView;
        public TabView view;
        SimpleTabLayout parent;

        public void setCustomView(View customView) {
            this.customView = customView;
            if (view != null) {
                view.update();
            }
        }

        public boolean isSelected() {
            return parent != null && parent.selectedPosition == position;
        }
    }

    /** The view of one tab: the tab's custom view, or a text view with its text. */
    public static class TabView extends LinearLayout {
        private final Tab tab;
        private final TextView textView;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            textView = new TextView(context);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, 0, pad, 0);
            update();
        }

        /** Shows the tab's current custom view or text. */
        public void update() {
            removeAllViews();
            View custom = tab.customView;
            if (custom != null) {
                if (custom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) custom.getParent()).removeView(custom);
                }
                addView(custom);
            } else {
                textView.setText(tab.text);
                addView(textView);
            }
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private final Paint indicatorPaint = new Paint();
    private int selectedPosition = -1;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private PagerAdapter observedAdapter;
    private android.database.DataSetObserver adapterObserver;
    protected boolean indicatorVisible = true;

    public SimpleTabLayout(Context context) {
        this(context, null);
    }

    public SimpleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF24A5FF);
        setWillNotDraw(false);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedPosition;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.remove(listener);
    }

    public void setupWithViewPager(ViewPager pager) {
        setupWithViewPager(pager, true);
    }

    /**
     * Builds one tab per page of the pager's adapter, titled with the page title, and keeps the
     * selection and the pager's page in step. With autoRefresh, tabs are rebuilt when the adapter's
     * data changes.
     */
    public void setupWithViewPager(ViewPager pager, boolean autoRefresh) {
        if (viewPager != null && pageListener != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        if (observedAdapter != null && adapterObserver != null) {
            observedAdapter.unregisterDataSetObserver(adapterObserver);
        }
        observedAdapter = null;
        adapterObserver = null;
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position, false);
            }
        };
        pager.addOnPageChangeListener(pageListener);
        final PagerAdapter adapter = pager.getAdapter();
        if (adapter != null && autoRefresh) {
            adapterObserver = new android.database.DataSetObserver() {
                @Override
                public void onChanged() {
                    populate(adapter);
                }
            };
            observedAdapter = adapter;
            adapter.registerDataSetObserver(adapterObserver);
        }
        populate(adapter);
    }

    private void populate(PagerAdapter adapter) {
        tabs.clear();
        strip.removeAllViews();
        selectedPosition = -1;
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final Tab tab = new Tab();
            tab.position = i;
            tab.index = i;
            tab.text = adapter.getPageTitle(i);
            if (adapter instanceof TabUrlProvider) {
                tab.tag = ((TabUrlProvider) adapter).getUrl(i);
            }
            tab.parent = this;
            tab.view = new TabView(getContext(), tab);
            tab.view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tab.position, true);
                }
            });
            tabs.add(tab);
            strip.addView(tab.view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        if (count > 0) {
            select(viewPager != null ? viewPager.getCurrentItem() : 0, false);
        }
    }

    private void select(int position, boolean fromTap) {
        Tab newTab = getTabAt(position);
        if (newTab == null) {
            return;
        }
        if (position == selectedPosition) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(newTab);
            }
            return;
        }
        Tab oldTab = getTabAt(selectedPosition);
        selectedPosition = position;
        for (Tab t : tabs) {
            t.view.setSelected(t.position == position);
        }
        if (oldTab != null) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabUnselected(oldTab);
            }
        }
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            l.onTabSelected(newTab);
        }
        if (fromTap && viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        smoothScrollTo(Math.max(0, newTab.view.getLeft() - (getWidth() - newTab.view.getWidth()) / 2), 0);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Tab tab = getTabAt(selectedPosition);
        if (!indicatorVisible || tab == null || tab.view.getWidth() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float lineWidth = 14 * density;
        float center = tab.view.getLeft() + tab.view.getWidth() / 2f;
        float bottom = getHeight() - 3 * density;
        canvas.drawRect(center - lineWidth / 2, bottom - 3 * density, center + lineWidth / 2, bottom, indicatorPaint);
    }
}
