/*
 * Implements the live follow list view over an inflated layout. The constructor finds the
 * LiveFollowListContainerView and attaches a new adapter. The contract methods then pass data to
 * that adapter or resize the container. showUsers and setReportParams only replace references on
 * the adapter, and report parameters take effect on rows bound afterwards.
 */
package com.alibaba.vase.v2.petals.livecustom.livefollowlist.view;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract.LiveFollowListContract$Presenter;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.contract.LiveFollowListContract$View;
import com.alibaba.vase.v2.petals.livecustom.livefollowlist.model.LaifengUserInfo;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

import java.util.List;
import java.util.Map;

public class LiveFollowListView extends AbsView<LiveFollowListContract$Presenter> implements LiveFollowListContract$View<LiveFollowListContract$Presenter> {
    public LiveFollowListContainerView.LiveFollowListAdapter adapter;
    public LiveFollowListContainerView containerView;
    public View rootView;

    public LiveFollowListView(View view) {
        super(view);
        // With a null view, the adapter and container stay null, and each contract method then
        // does nothing.
        if (view != null) {
            rootView = view;
            containerView = (LiveFollowListContainerView) view.findViewById(R.id.vase_live_follow_list_area);
            adapter = new LiveFollowListContainerView.LiveFollowListAdapter(view.getContext());
            containerView.setAdapter(adapter);
        }
    }

    @Override
    public void showUsers(final List<LaifengUserInfo> list) {
        if (adapter != null && containerView != null) {
            try {
                // RecyclerView throws IllegalStateException if notified while computing layout, so
                // both the assignment and the notify are posted to run after the current pass.
                if (containerView.isComputingLayout()) {
                    containerView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list is kept by reference, so later changes to it by the caller
                            // show up on the next bind.
                            adapter.users = list;
                            adapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }
                adapter.users = list;
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void collapse() {
        if (containerView != null) {
            ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
            if (layoutParams == null) {
                // A new params object is built only when the container has none, with MATCH_PARENT
                // width.
                layoutParams = new ViewGroup.LayoutParams(-1, 1);
            }
            // Collapsing sets the height to 1 pixel rather than 0.
            layoutParams.height = 1;
            containerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setReportParams(Map<String, String> map) {
        if (adapter != null) {
            // Stored on the adapter, which reads it when it binds each row.
            adapter.reportParams = map;
        }
    }

    @Override
    public void expand() {
        if (containerView != null) {
            ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // -2 is WRAP_CONTENT, which restores the height after collapse set it to 1 pixel.
            layoutParams.height = -2;
            containerView.setLayoutParams(layoutParams);
        }
    }

}
