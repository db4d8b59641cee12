/*
 * A CoordinatorLayout that takes upward nested scrolls from a RecyclerView for itself in one case:
 * the first visible item is one of six component types and sits flush at the top. The list then
 * stays put. The first time this happens, it flags GalleryConfig and sends that item's view holder
 * a removal message. It also accepts every nested scroll while no video is playing.
 */
package com.youku.v2.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.feed.gallery.lunbo.support.config.GalleryConfig;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.v2.view.DefaultViewHolder;

import java.util.HashMap;

/**
 * desc : 首页Tab 的 CL，拦截滚动事件
 */
public class HomeTabCoordinatorLayout extends CoordinatorLayout {
    /**
     * Delegates with -1 as the style attribute.
     */
    public HomeTabCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * @param dy   竖直滑动距离。（正：上滑；负：下滑；零：不滚动）
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose("HomeTabCoordinatorLayout", "onNestedPreScroll,target:" + target + ",dx:" + dx + ",dy:" + dy + ",type:" + type);
        }
        // Only upward scrolls from a RecyclerView are checked, and the cast below requires a
        // LinearLayoutManager.
        if (dy > 0 && target instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) target;
            LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
            RecyclerView.ViewHolder viewHolder = rv.findViewHolderForAdapterPosition(layoutManager.findFirstVisibleItemPosition());
            // The last test passes when autoplay is off, or when the scroll is non-touch and no
            // video plays, since && binds tighter than ||.
            if (viewHolder instanceof DefaultViewHolder
                    && (((ComponentItem) ((DefaultViewHolder) viewHolder).getData()) != null)
                    && (((ComponentItem) ((DefaultViewHolder) viewHolder).getData()).getType() == 0x36c00000
                    || ((ComponentItem) ((DefaultViewHolder) viewHolder).getData()).getType() == 0x377c0000
                    || ((ComponentItem) ((DefaultViewHolder) viewHolder).getData()).getType() == 0x37e90000
                    || ((ComponentItem) ((DefaultViewHolder) viewHolder).getData()).getType() == 0x37ea0000
                    || ((ComponentItem) ((DefaultViewHolder) viewHolder).getData()).getType() == 0x37ef0000
                    || ((ComponentItem) ((DefaultViewHolder) viewHolder).getData()).getType() == 0x36e10000)
                    && viewHolder.itemView.getTop() == 0 // 滑过顶部，向上滚动时，第一个item是长条底图，那么自己消费滚动事件
                    && (!GalleryConfig.getInstance().autoPlay || type == ViewCompat.TYPE_NON_TOUCH && !GalleryConfig.getInstance().videoPlaying)) {
                if (DebugConfig.isDebug()) {
                    Logger2.logVerbose("HomeTabCoordinatorLayout", "onNestedPreScroll,real consumed");
                }
                // Claiming all of dy leaves nothing for the RecyclerView, so it does not move.
                consumed[1] = dy;
                // The flag makes the removal message go out only once, until something resets
                // galleryRemoved.
                if (!GalleryConfig.getInstance().galleryRemoved) {
                    GalleryConfig.getInstance().galleryRemoved = true;
                    HashMap<String, Object> extra = new HashMap<>();
                    extra.put("needDeal", false);
                    ((DefaultViewHolder) viewHolder).onMessage("ON_REMOVE_GALLERY_VB", extra);
                }
                // Returning here skips super, so child behaviours never see this pre-scroll.
                return;
            }
        }
        super.onNestedPreScroll(target, dx, dy, consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Returns true whenever no video plays; only during playback does super decide.
        return !GalleryConfig.getInstance().videoPlaying || super.onStartNestedScroll(child, target, axes, type);
    }

    public HomeTabCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
