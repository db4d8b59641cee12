package com.youku.ykadbiz.banner_video_card;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.kubus.EventBus;

import app.common.helpers.MiscUtils;

/**
 * Tells a banner card ad whether its container can be seen while the host list scrolls: each
 * change posts "kubus://banner/ad/on_view_attached" or "on_view_detached" to the card's event
 * bus. Without a host list nothing is watched.
 */
public class BannerVideoCardAdDelegate {
    public final Activity activity;
    public final RecyclerView recyclerView;
    public ViewGroup container;
    public final EventBus eventBus;
    private Boolean visible;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            checkVisibility();
        }
    };

    public BannerVideoCardAdDelegate(Activity activity, RecyclerView recyclerView, ViewGroup container, EventBus eventBus) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.container = container;
        this.eventBus = eventBus;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void release() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        container = null;
    }

    public void updateContainer(ViewGroup container) {
        this.container = container;
        visible = null;
        checkVisibility();
    }

    /** Posts the container's visibility to the card when it changed since the last check. */
    private void checkVisibility() {
        if (container == null || eventBus == null) {
            return;
        }
        boolean nowVisible = container.isShown() && container.getGlobalVisibleRect(new Rect());
        if (visible == null || visible != nowVisible) {
            visible = nowVisible;
            MiscUtils.postEvent(nowVisible ? "kubus://banner/ad/on_view_attached" : "kubus://banner/ad/on_view_detached", eventBus);
        }
    }
}
