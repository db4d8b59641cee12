/*
 * Hosts a CardRecycleView as a horizontal carousel that pages one card at a time. Each constructor
 * builds the recycler first and then runs setupRecycler, which needs recycleView to exist already.
 * Auto-scroll is a self-reposting Runnable: startAutoScroll schedules it after scrollInterval, and
 * each run advances one item and schedules the next. Attaching to a window starts the cycle and
 * detaching cancels it. The adapter and indicator are supplied through setters, and the indicator
 * is synced to the adapter's real item count.
 */
package com.alibaba.vasecommon.petals.lunbomulti.container.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;
import app.core.resource.util.DimenUtils;
import channel.gallery.skin.SpotHelper;
import lib.vase.ui.petals.lunbo.container.scroll.AutoScrollListener;
import lib.vase.ui.petals.lunbo.container.scroll.PageChangeListener;
import lib.vase.ui.petals.lunbo.container.scroll.ScrollStateListener;

import com.alibaba.vasecommon.petals.lunbomulti.container.LunboAdapter;
import com.hihonor.youku.video.R;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * 轮播控件，横向自动翻页
 */
public class LunboViewGroup extends RelativeLayout {
    public CardRecycleView recycleView;

    public Indicator indicator;

    /**
     * Set by startAutoScroll and cleared on detach or by LunboView.setAutoScrolling(false).
     */
    public boolean autoScrollEnabled = true;
    public long scrollInterval = 3000L;
    /**
     * The manager installed by setupRecycler; it replaces the one createRecycleView sets, and the
     * scroll task and indicator sync read positions from it.
     */
    public LinearLayoutManager layoutManager;
    public PagerSnapHelper snapHelper;
    public LunboAdapter adapter;
    public Runnable autoScrollTask;

    public static final int INITIAL_POSITION = 0;
    public ScrollListener scrollListener;

    public LunboViewGroup(Context context) {
        super(context);
        createRecycleView(context);
        setupRecycler();
    }

    public LunboViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        createRecycleView(context);
        setupRecycler();
    }

    public LunboViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createRecycleView(context);
        setupRecycler();
    }

    public LunboViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        createRecycleView(context);
        setupRecycler();
    }

    public final void setupRecycler() {
        this.layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);

        autoScrollTask = new Runnable() {
            @Override
            public void run() {
                // With nothing visible the lookup gives -1, so the target is 0. With 5 items and
                // item 3 first visible it scrolls to 4; at item 4 the target 5 is out of range, so
                // it stays put but still reschedules.
                int nextPosition = layoutManager.findFirstVisibleItemPosition() + 1;
                if (nextPosition < layoutManager.getItemCount()) {
                    recycleView.smoothScrollToPosition(nextPosition);
                }

                startAutoScroll();
            }
        };

        recycleView.setLayoutManager(layoutManager);

        recycleView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                startAutoScroll();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                ViewGroup recycler = recycleView;
                if (recycler != null) {
                    autoScrollEnabled = false;
                    recycler.removeCallbacks(autoScrollTask);
                }
            }
        });

        // PageChangeListener, AutoScrollListener and ScrollStateListener all receive this group,
        // so they can reach its fields.
        recycleView.addOnScrollListener(new PageChangeListener(this));
        recycleView.addOnScrollListener(new AutoScrollListener(this));
        recycleView.addOnScrollListener(new ScrollStateListener(this));

        // PagerSnapHelper.attachToRecyclerView throws if a fling listener is already set, so it is
        // cleared before every attach.
        recycleView.setOnFlingListener(null);
        this.snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycleView);
    }

    public final void createRecycleView(Context context) {
        recycleView = new CardRecycleView(context);
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(recycleView, p);

        RecyclerView.LayoutManager layout = new WrappedLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recycleView.setLayoutManager(layout);

        // Only the top corners are rounded, using the yk_img_round_radius dimension; the bottom
        // ones are zeroed.
        final int radius = DimenUtils.getDimensionPixelSize(context, R.dimen.yk_img_round_radius);
        recycleView.topLeftRadius = radius;
        recycleView.topRightRadius = radius;
        recycleView.bottomLeftRadius = 0;
        recycleView.bottomRightRadius = 0;
        recycleView.invalidate();
        recycleView.setOnFlingListener(null);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycleView);
    }

    public final void startAutoScroll() {
        if (recycleView != null) {
            autoScrollEnabled = true;
            // Removing first keeps at most one task pending, so repeated calls restart the delay
            // instead of stacking scrolls.
            recycleView.removeCallbacks(autoScrollTask);
            recycleView.postDelayed(autoScrollTask, scrollInterval);
        }
    }

    /**
     * 滚动回调
     */
    public interface ScrollListener {
    }

    /**
     * 轮播指示器
     */
    public interface Indicator {
    }

    public RecyclerView getRecyclerView() {
        return recycleView;
    }

    public void setLunboAdapter(LunboAdapter adapter) {
        // Passing the same wrapper instance again is a no-op; otherwise the RecyclerView gets the
        // wrapper's inner adapter.
        if (this.adapter == adapter) {
            return;
        }
        this.adapter = adapter;
        recycleView.setAdapter(this.adapter.getAdapter());
    }

    public void setLunboIndicator(Indicator indicator) {
        this.indicator = indicator;
        if (indicator != null) {
            RecyclerView.Adapter adapter = this.recycleView.getAdapter();
            // Only a LoopAdapter with more than one real item is synced; otherwise the indicator
            // is stored but left unchanged.
            if (adapter instanceof LunboAdapter.LoopAdapter) {
                LunboAdapter.LoopAdapter adapterInner = (LunboAdapter.LoopAdapter) adapter;
                int realSize = adapterInner.getRealCount();
                if (realSize > 1) {
                    int positionInit = this.layoutManager.findFirstVisibleItemPosition();
                    if (positionInit < 0) {
                        positionInit = INITIAL_POSITION;
                    }
                    ((SpotHelper) this.indicator).setPageCount(realSize);
                    // The looping position wraps to a real page, e.g. 4 real items with position 9
                    // visible selects page 1. The indicator must be a SpotHelper for these casts.
                    int selected = positionInit % realSize;
                    SpotHelper spotHelper = (SpotHelper) this.indicator;
                    spotHelper.currentIndex = selected;
                    spotHelper.selectedChanged(selected);
                }
            }
        }
    }

    public void setScrollInterval(long value) {
        // Zero or negative falls back to the 3000 ms default rather than being stored.
        if (value > 0) {
            this.scrollInterval = value;
        } else {
            this.scrollInterval = 3000L;
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
