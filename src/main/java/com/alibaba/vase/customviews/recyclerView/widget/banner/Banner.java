package com.alibaba.vase.customviews.recyclerView.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.base.feed.widget.view.pager.core.callback.PageChangeListener;
import app.core.ui.widget.recycler.banner.indicator.base.Indicator;

import com.alibaba.vase.customviews.recyclerView.widget.banner.adapter.BannerAdapter;

/**
 * Carousel over a {@link ViewPager2}: pages come from a {@link BannerAdapter} (which may report a
 * large looped count), the pager auto-advances every {@link #loopInterval} ms between
 * {@link #startLoop()} and {@link #stopLoop()}, and touching it pauses the loop until release.
 * Page events go to {@link #pageChangeListener} and to the indicator, which receives real indices.
 */
public class Banner extends FrameLayout {

    public static final int DEFAULT_LOOP_INTERVAL = 3000;

    /** Auto-scroll period in milliseconds. */
    public long loopInterval = DEFAULT_LOOP_INTERVAL;

    public PageChangeListener pageChangeListener;

    private final ViewPager2 viewPager2;
    private BannerAdapter adapter;
    private Indicator indicator;
    private boolean looping;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            if (!looping || adapter == null || adapter.getRealCount() <= 1) {
                return;
            }
            int next = viewPager2.getCurrentItem() + 1;
            if (next >= adapter.getItemCount()) {
                viewPager2.setCurrentItem(startPosition(), false);
            } else {
                viewPager2.setCurrentItem(next, true);
            }
            postDelayed(this, loopInterval);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager2 = new ViewPager2(context);
        viewPager2.setOffscreenPageLimit(1);
        addView(viewPager2, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.onPageSelected(realPosition(position));
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (indicator != null) {
                    indicator.onPageScrollStateChanged(state);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return viewPager2;
    }

    private int realPosition(int position) {
        return adapter == null ? position : adapter.getRealPosition(position);
    }

    /** First position of a looped adapter: a multiple of the real count near the middle. */
    private int startPosition() {
        if (adapter == null) {
            return 0;
        }
        int real = adapter.getRealCount();
        int total = adapter.getItemCount();
        if (real <= 1 || total <= real) {
            return 0;
        }
        return (total / 2) - ((total / 2) % real);
    }

    /**
     * @param attach whether the indicator view is added inside the banner; otherwise it lives in
     *               the caller's layout and is only fed page events.
     */
    public void setIndicator(Indicator indicator, boolean attach) {
        if (this.indicator != null && this.indicator.getIndicatorView() != null
                && this.indicator.getIndicatorView().getParent() == this) {
            removeView(this.indicator.getIndicatorView());
        }
        this.indicator = indicator;
        if (indicator != null && attach) {
            View view = indicator.getIndicatorView();
            if (view != null && view.getParent() == null) {
                addView(view);
            }
        }
        updateIndicatorCount();
    }

    private void updateIndicatorCount() {
        if (indicator != null && indicator.getIndicatorConfig() != null) {
            indicator.getIndicatorConfig().count = adapter == null ? 0 : adapter.getRealCount();
            indicator.getIndicatorConfig().currentIndex = adapter == null ? 0 : realPosition(viewPager2.getCurrentItem());
            if (indicator.getIndicatorView() != null) {
                indicator.getIndicatorView().requestLayout();
                indicator.getIndicatorView().invalidate();
            }
        }
    }

    public void setAdapter(BannerAdapter adapter) {
        this.adapter = adapter;
        viewPager2.setAdapter(adapter);
        viewPager2.setCurrentItem(startPosition(), false);
        updateIndicatorCount();
    }

    /** Rebinds the current pages after the adapter's data changed and goes back to the first one. */
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            viewPager2.setCurrentItem(startPosition(), false);
        }
        updateIndicatorCount();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        viewPager2.addItemDecoration(decoration);
    }

    /** The page transformers the pages are drawn through, applied in the order added. */
    public final PageTransformers pageTransformers = new PageTransformers();

    /** Applies every transformer of transformerList to each page (a composite page transformer). */
    public static class PageTransformers implements ViewPager2.PageTransformer {
        public final java.util.List<ViewPager2.PageTransformer> transformerList = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void transformPage(android.view.View page, float position) {
            for (ViewPager2.PageTransformer transformer : transformerList) {
                transformer.transformPage(page, position);
            }
        }
    }

    /** Same as addItemDecoration. */
    public void addDecoration(RecyclerView.ItemDecoration decoration) {
        addItemDecoration(decoration);
    }

    /** Adds a page transformer (the pages are drawn through all added transformers). */
    public void addDecoration(ViewPager2.PageTransformer transformer) {
        pageTransformers.transformerList.add(transformer);
        viewPager2.setPageTransformer(pageTransformers);
    }

    /**
     * Lets neighbouring pages show: the pager's RecyclerView is padded by left and right and does
     * not clip its children.
     */
    public void setPageMargins(int left, int right) {
        View child = viewPager2.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) child;
            recyclerView.setPadding(left, recyclerView.getPaddingTop(), right, recyclerView.getPaddingBottom());
            recyclerView.setClipToPadding(false);
        }
    }

    public void startLoop() {
        stopLoop();
        looping = true;
        postDelayed(loopTask, loopInterval);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(loopTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (looping) {
            if (action == MotionEvent.ACTION_DOWN) {
                removeCallbacks(loopTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(loopTask);
                postDelayed(loopTask, loopInterval);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(loopTask);
        super.onDetachedFromWindow();
    }
}
