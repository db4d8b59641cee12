/*
 * Horizontal RecyclerView card that keeps one item snapped in place with HorizontalSnapHelper and
 * puts a column gap between items. When scrolling comes to rest, it asks the presenter to pick the
 * snapped item right away. It also forwards its root view's window attach and detach to the
 * presenter.
 */
package com.alibaba.vase.v2.petals.horizontalplay;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.base.feed.widget.snap.HorizontalSnapHelper;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

import androidx.recyclerview.widget.SnapHelper;

public class HorPlayView extends AbsView<HorPlayContract$Presenter> implements HorPlayContract$View<HorPlayContract$Presenter>, View.OnAttachStateChangeListener {

    public RecyclerView recyclerView;

    public SnapHelper snapHelper;

    // Adds column spacing before every item except the first
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
        public ItemSpacingDecoration() {
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            super.getItemOffsets(rect, view, recyclerView, state);
            // Layout position 0 gets no offset; every later item gets youku_column_spacing pixels
            // on its left, resolved on each call.
            if (recyclerView.getChildLayoutPosition(view) > 0) {
                rect.left = DimenUtils.getPixelSize(HorPlayView.this.getRenderView().getContext(), R.dimen.youku_column_spacing);
            }
        }
    }

    public HorPlayView(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.magazine_recycler);
        // Orientation 0 is HORIZONTAL, and the layout is not reversed.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), 0, false));
        this.recyclerView.addItemDecoration(new ItemSpacingDecoration());
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is SCROLL_STATE_IDLE. The pick runs here directly, without the 500 ms debounce
                // of the presenter's scheduleUpdate.
                if (newState == 0) {
                    HorPlayView.this.mPresenter.updateSelectedItem();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Attach state is watched on the root render view, not on the RecyclerView.
        getRenderView().addOnAttachStateChangeListener(this);
        this.snapHelper = new HorizontalSnapHelper();
        this.snapHelper.attachToRecyclerView(this.recyclerView);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public SnapHelper getSnapHelper() {
        return this.snapHelper;
    }

    @Override
    public boolean isItemVisible() {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            Rect rect = new Rect();
            // Counts as visible only when the on-screen rectangle covers the full measured size.
            // For example, a 360 px wide list with 300 px on screen returns false, so autoplay
            // waits until the card is wholly shown.
            if (!recyclerView.getGlobalVisibleRect(rect) || rect.width() < recyclerView.getMeasuredWidth() || rect.height() < recyclerView.getMeasuredHeight()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setTitle(String title) {
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        this.mPresenter.onViewAttachedToWindow(view);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        this.mPresenter.onViewDetachedFromWindow(view);
    }
}
