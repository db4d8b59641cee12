/*
 * Hosts the small-video player. In mode 2 it attaches the player inside the first completely
 * visible item of the slice list, and in any other mode it uses itself. Outside code sets the
 * public fields directly. recyclerView must be assigned before the list-mode lookups or the
 * listener and adapter setters can have any effect.
 */
package com.youku.android.smallvideo.petals.svvideo.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.smallvideo.player.layout.PlayerContainerCallback;
import app.login.media.engine.Engine;

import com.hihonor.youku.video.R;

/**
 * 播放器容器：列表模式下播放器放在列表当前选中项中，否则放在自身
 */
public class SvPlayerContainerWrapperLayout extends FrameLayout {
    public RecyclerView recyclerView;
    public int playerPosition;
    public RecyclerView.OnScrollListener scrollListener;
    public PlayerContainerCallback horizontalScrollListener;
    // 2: 列表模式
    public int playerMode = 1;


    public Engine engine;
    public  boolean canScroll = true;
    /** Snaps recyclerView (the slice list) in list mode; set when the list is created. */
    public androidx.recyclerview.widget.SnapHelper snapHelper;

    public SvPlayerContainerWrapperLayout(Context context) {
        super(context);
    }

    public SvPlayerContainerWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SvPlayerContainerWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the view the player should be attached to. Any playerMode other than 2, including
     * the default 1, yields this layout.
     */
    public ViewGroup getPlayerContainer() {
        if (playerMode == 2) {
            return getPlayerContainerInList();
        } else {
            return this;
        }
    }

    /**
     * Falls back to this layout when no list item is completely visible, so the player is never
     * left without a parent.
     */
    private ViewGroup getPlayerContainerInList() {
        ViewGroup viewHolder = getVideoListSelectedContainer();
        if (viewHolder != null) {
            // findViewById returns null if the selected item has no small-screen container, and
            // that null is passed on to the caller.
            return viewHolder.findViewById(R.id.svf_inner_costar_view_small_screen_container);
        } else {
            return this;
        }
    }

    /**
     * Ignores positions outside [0, itemCount). For example, with 5 items, position 5 or -1 does
     * nothing. A missing list or adapter also makes this a no-op.
     */
    public void smoothScrollToPosition(int position) {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            if (recyclerView.getAdapter().getItemCount() > position && position >= 0) {
                recyclerView.smoothScrollToPosition(position);
            }
        }

    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Dereferences recyclerView without a check, and casts the layout manager, so it requires a
     * set list using a LinearLayoutManager or subclass. A different manager throws
     * ClassCastException.
     */
    public ViewGroup getVideoListSelectedContainer() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return null;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisiblePosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        // Between two snapped items none may be completely visible, which gives -1 and therefore
        // no container.
        if (firstVisiblePosition == -1) {
            return null;
        }
        // Can return null when that position has no laid-out view.
        View child = linearLayoutManager.findViewByPosition(firstVisiblePosition);
        return (ViewGroup) child;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Drops the call when there is no list or the adapter is null. notifyDataSetChanged follows
     * setAdapter so the list rebinds at once.
     */
    public void setItemAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView == null) {
            return;
        }
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    public void setScrollHorizontalListener(PlayerContainerCallback scrollListener) {
        this.horizontalScrollListener = scrollListener;
    }

    /**
     * Removes the previously registered listener first, so at most one listener added through this
     * method is active. Without a list the call is dropped and the stored listener stays
     * unchanged.
     */
    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        if (recyclerView != null) {
            if(this.scrollListener != null){
                recyclerView.removeOnScrollListener(this.scrollListener);
            }
            this.scrollListener = scrollListener;
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

}
