/*
 * Wires up a carousel block: the constructor finds the card container and the indicator parent,
 * wraps the parent in a SpotHelper, and hands that indicator and this view, as scroll listener, to
 * the container. It then exposes the container's RecyclerView and lets callers switch its timed
 * auto-scroll on or off.
 */
package com.alibaba.vasecommon.petals.lunbomulti.container;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import channel.gallery.skin.SpotHelper;

import com.alibaba.vasecommon.petals.lunbomulti.container.widget.LunboViewGroup;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

public class LunboView extends AbsView<LunboPresenter> implements LunboContract$View<LunboPresenter>, LunboViewGroup.ScrollListener {

    public LunboViewGroup container;

    public SpotHelper indicator;

    public LunboAdapter adapter;

    public void bindData(ComponentItem item) {
    }

    public void initView(View view) {
    }

    public LunboView(View view) {
        super(view);
        this.container = view.findViewById(R.id.common_horizontal_card_container);
        LinearLayoutCompat mIndicatorParent = view.findViewById(R.id.common_horizontal_switch);

        this.indicator = new SpotHelper(mIndicatorParent, view.getContext());
        this.container.setLunboIndicator(this.indicator);
        this.container.setScrollListener(this);
        // initView runs last, after the container is wired; its exceptions are rethrown only in
        // debug builds and otherwise dropped so construction still completes.
        try {
            initView(view);
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                throw e;
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return this.container.getRecyclerView();
    }

    public final void setAutoScrolling(boolean enable) {
        if (enable) {
            this.container.startAutoScroll();
        } else {
            // Disabling does what the container does on detach: clear the flag and cancel the
            // pending scroll task; with no recycler nothing changes.
            ViewGroup recycleView = this.container.recycleView;
            if (recycleView != null) {
                this.container.autoScrollEnabled = false;
                recycleView.removeCallbacks(this.container.autoScrollTask);
            }
        }
    }
}
