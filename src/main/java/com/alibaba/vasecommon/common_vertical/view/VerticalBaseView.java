/*
 * Vertical list for a card. It finds the vertical_rv RecyclerView, gives it a vertical,
 * non-reversed VirtualLayoutManager, and passes each message to the holders currently on screen.
 * VerticalBasePresenter.onMessage hands non-empty message types to this view.
 */
package com.alibaba.vasecommon.common_vertical.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.vasecommon.common_vertical.contract.VerticalBaseContract$Presenter;
import com.alibaba.vasecommon.common_vertical.contract.VerticalBaseContract$View;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.arch.v2.view.AbsView;

import java.util.Map;

public class VerticalBaseView extends AbsView<VerticalBaseContract$Presenter> implements VerticalBaseContract$View<VerticalBaseContract$Presenter> {
    public VirtualLayoutManager layoutManager;
    public RecyclerView recyclerView;

    public VerticalBaseView(View view) {
        super(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.vertical_rv);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(view.getContext(), 1, false);
        this.layoutManager = virtualLayoutManager;
        virtualLayoutManager.setRecycleOffset(1073741823);
        this.recyclerView.setLayoutManager(this.layoutManager);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public boolean onMessage(String type, Map map) {
        if (this.recyclerView != null && this.layoutManager != null) {
            // The last visible position is fetched again on each pass. A position with no holder
            // gives null, and the instanceof test drops it along with any holder that is not a
            // VBaseHolder.
            for (int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition(); findFirstVisibleItemPosition <= this.layoutManager.findLastVisibleItemPosition(); findFirstVisibleItemPosition++) {
                RecyclerView.ViewHolder findViewHolderForLayoutPosition = this.recyclerView.findViewHolderForLayoutPosition(findFirstVisibleItemPosition);
                if (findViewHolderForLayoutPosition instanceof VBaseHolder) {
                    ((VBaseHolder) findViewHolderForLayoutPosition).onMessage(type, map);
                }
            }
        }
        // Returns true whether or not any holder received the message.
        return true;
    }
}
