package com.alibaba.vase.v2.petals.lunbolist.presenter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;

import com.youku.arch.view.IService;

import java.util.Map;

import lunbo.layout.LunboSizeConfig;

/**
 * Carousel of the immersive home header: its items snap to the centre, and the list resizes as
 * the page's header collapses. The header reports how far it has collapsed with the
 * "VERTICAL_SCROLL_OFFSET" message ("offset" 0 expanded to 1 collapsed, and "dataValid"); the
 * carousel turns that into its progress to half collapsed (offset 0.25 gives 0.5, capped at 1),
 * passes it through the subclass's curve and lays the list out for it.
 */
public abstract class LunboListImmersionPresenter extends LunboListMPresenter {

    /** The carousel's sizes, made by createScrollHelper when the first data comes. */
    public LunboSizeConfig sizeConfig;

    public LunboListImmersionPresenter(String typeAlias, String type, View container, IService service, Map parentParams) {
        super(typeAlias, type, container, service, parentParams);
    }

    public LunboListImmersionPresenter(String typeAlias, String type, View container, IService service, String parentParams) {
        super(typeAlias, type, container, service, parentParams);
    }

    /** The snap helper that brings the item nearest the centre to it. */
    public abstract SnapHelper createLayoutHelper();

    /** The carousel's sizes. */
    public abstract LunboSizeConfig createScrollHelper();

    /** Scrolls the current position's item to the centre. */
    public abstract void scrollToCenter();

    /** The item at adapterPosition reached the centre: it becomes the selected one. */
    public abstract void onCenterPositionChanged(int adapterPosition);

    /** The list scrolled; the subclass follows the item passing the centre. */
    public abstract void updateCenterItem(RecyclerView recyclerView);

    /** Whether a child spanning left..right sits in the centre of recyclerView. */
    public abstract boolean isCurrentCenter(int left, int right, int offset, RecyclerView recyclerView);

    /** The header moved: progressToHalf is 0 expanded and 1 half collapsed or more. */
    public abstract void onScrollProgress(float progressToHalf, RecyclerView recyclerView);

    /** Lays the list out for the curved progress. */
    public abstract void applyRecyclerLayout(float progress);

    /** The layout's progress for the header's progress; linear here. */
    public float getScrollCurveValue(float progressToHalf, Map params) {
        return progressToHalf;
    }

    /** Runs after the component's data is bound to the carousel. */
    public void onDataBind(ComponentItem data) {
        logState();
    }

    public void logState() {
        Log.d("LunboListImmersion", "currPosition:" + currPosition + " centerPosition:" + centerPosition
                + " items:" + (items == null ? 0 : items.size()));
    }

    @Override
    public SnapHelper createSnapHelper() {
        return createLayoutHelper();
    }

    @Override
    public void init(ComponentItem component) {
        if (sizeConfig == null) {
            sizeConfig = createScrollHelper();
        }
        super.init(component);
    }

    @Override
    public void initData(ComponentItem component) {
        super.initData(component);
        onDataBind(component);
    }

    @Override
    public boolean isItemAtCenter(int left, int right, int offset, RecyclerView parent) {
        return isCurrentCenter(left, right, offset, parent);
    }

    @Override
    public void centerItemAt(int childAdapterPosition) {
        onCenterPositionChanged(childAdapterPosition);
    }

    @Override
    public void scrollToCurrent() {
        scrollToCenter();
    }

    @Override
    public void onScrolledPosition(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolledPosition(recyclerView, dx, dy);
        updateCenterItem(recyclerView);
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        if ("VERTICAL_SCROLL_OFFSET".equals(eventType) && data != null && data.get("offset") instanceof Float
                && mView != null && mView.getRecyclerView() != null && sizeConfig != null) {
            float progressToHalf = Math.min(1.0F, ((Float) data.get("offset")) * 2);
            if (DebugConfig.isDebug()) {
                Log.d("LunboListImmersion", "progressToHalf:" + progressToHalf);
            }
            onScrollProgress(progressToHalf, mView.getRecyclerView());
            applyRecyclerLayout(getScrollCurveValue(progressToHalf, data));
        }
        return super.onMessage(eventType, data);
    }
}
