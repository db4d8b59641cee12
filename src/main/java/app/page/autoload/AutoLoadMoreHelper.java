/*
 * Fills a short list by requesting the next page while the list sits at its top and its last item
 * is fully on screen, and repeats this after each adapter update. The constructor hooks the
 * fragment's RecyclerView and adapter. Data changes register a global layout listener through
 * attachLayoutListener, and each layout pass then checks positions. The listener removes itself
 * once the last item is off screen or load-more is off, and also when the view detaches.
 */
package app.page.autoload;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import app.page.core.event.FragmentEventInterceptor;
import shared.platform.arch.page.PageInterceptor;
import app.layer.view.RecyclerBinder;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.youku.arch.v2.page.GenericFragment;

public class AutoLoadMoreHelper {
    /**
     * Last fully visible position already handled. Starting at -1 makes the first layout pass
     * count as new, and an unchanged position skips the check, so one layout state triggers at
     * most one load.
     */
    public int lastVisibleItem = -1;
    // Keeps loading the next page while the last item is fully visible on screen.
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            GenericFragment genericFragment = AutoLoadMoreHelper.this.fragment;
            ViewGroup recyclerView = genericFragment.getRecyclerView();
            RecyclerBinder recycleViewSettings = genericFragment.getRecycleViewSettings();
            if (recyclerView != null && recycleViewSettings != null) {
                // Only acts while nothing above the first item is hidden: the result is 0 when
                // item 0 is fully shown, or -1 when no item is fully visible.
                if (recycleViewSettings.layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
                    if (!genericFragment.getRefreshLayout().isEnableLoadMore()) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    int findLastCompletelyVisibleItemPosition = recycleViewSettings.layoutManager.findLastCompletelyVisibleItemPosition();
                    AutoLoadMoreHelper autoLoadMoreHelper = AutoLoadMoreHelper.this;
                    if (findLastCompletelyVisibleItemPosition != autoLoadMoreHelper.lastVisibleItem) {
                        boolean atLastItem = false;
                        autoLoadMoreHelper.lastVisibleItem = findLastCompletelyVisibleItemPosition;
                        // For 10 items, a last fully visible position of 9 means the end is on
                        // screen, so a load is requested; a position of 6 means the screen is
                        // already filled, so the listener removes itself.
                        if (findLastCompletelyVisibleItemPosition >= recycleViewSettings.adapter.getItemCount() - 1) {
                            atLastItem = true;
                        }
                        if (!atLastItem || !genericFragment.getRefreshLayout().isEnableLoadMore()) {
                            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            return;
                        }
                        // The interceptor is cast to FragmentEventInterceptor, which must hold for
                        // this fragment or a ClassCastException is thrown.
                        PageInterceptor interceptor = genericFragment.getInterceptor();
                        RefreshLayout refreshLayout = genericFragment.getRefreshLayout();
                        ((FragmentEventInterceptor) interceptor).onLoadMore(refreshLayout);
                    }
                }
            }
        }
    };
    public GenericFragment fragment;

    public AutoLoadMoreHelper(GenericFragment genericFragment) {
        this.fragment = genericFragment;
        // Nothing is wired unless the RecyclerView, its settings and the adapter all exist at
        // construction.
        if (genericFragment.getRecyclerView() != null && genericFragment.getRecycleViewSettings() != null && genericFragment.getRecycleViewSettings().adapter != null) {
            RecyclerView recyclerView = genericFragment.getRecyclerView();
            recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                    ViewGroup viewGroup = recyclerView;
                    if (viewGroup != null && viewGroup.getViewTreeObserver() != null) {
                        // Detaching drops the layout listener so it is not left registered on the
                        // view's observer.
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(AutoLoadMoreHelper.this.layoutListener);
                    }
                }
            });
            // Change and insertion events re-register the listener, so each new batch of data is
            // checked against the screen again.
            genericFragment.getRecycleViewSettings().adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    AutoLoadMoreHelper.attachLayoutListener(AutoLoadMoreHelper.this);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    AutoLoadMoreHelper.attachLayoutListener(AutoLoadMoreHelper.this);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    AutoLoadMoreHelper.attachLayoutListener(AutoLoadMoreHelper.this);
                }
            });
        }
    }

    public static void attachLayoutListener(AutoLoadMoreHelper autoLoadMoreHelper) {
        ViewGroup recyclerView = autoLoadMoreHelper.fragment.getRecyclerView();
        if (recyclerView != null && recyclerView.getViewTreeObserver() != null) {
            // Removing before adding keeps repeated adapter events from registering the same
            // listener more than once.
            recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(autoLoadMoreHelper.layoutListener);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(autoLoadMoreHelper.layoutListener);
        }
    }
}
