/*
 * Relays live-play lifecycle events to the channel list. On activity re-entry it tells the shared
 * LivePlayManager to postpone the transition, then sends an "on_activity_reenter" message to each
 * visible VBaseHolder. When the fragment loses its user-visible hint and the one-channel player is
 * enabled, it stops live play.
 */
package com.youku.node.delegate;

import androidx.recyclerview.widget.RecyclerView;

import live.room.resource.LiveResourceUtils;

import com.youku.arch.v2.adapter.VBaseHolder;
import com.youku.basic.delegate.BasicDelegate;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.vase.thrid.petals.live.manager.LivePlayManager;

import java.util.HashMap;

public class OGCLiveChannelPlayDelegate extends BasicDelegate{
    /*
      OGC频道页 tab切换接口， 播放等交互
       */
    @Subscribe(eventType = {"on_activity_reenter"})
    public void onActivityReenter(Event event) {
        LivePlayManager.getInstance().needPostponeTransition = true;
        // An empty map is passed as the message payload to each holder.
        HashMap<String, Object> data = new HashMap<>();
        int start = 0;
        int end = 0;
        if (null != mGenericFragment
                && null != mGenericFragment.getRecycleViewSettings()
                && null != mGenericFragment.getRecycleViewSettings().layoutManager
        ) {
            start = mGenericFragment.getRecycleViewSettings().layoutManager.findFirstVisibleItemPosition();
            end = mGenericFragment.getRecycleViewSettings().layoutManager.findLastVisibleItemPosition();

            if (null != mGenericFragment && null != mGenericFragment.getRecyclerView()) {
                // The range is inclusive; first 3 and last 5 visit positions 3, 4 and 5.
                for (int i = start; i <= end; i++) {
                    RecyclerView.ViewHolder holder = mGenericFragment.getRecyclerView().findViewHolderForAdapterPosition(i);
                    // Positions with no bound holder, or with a holder of another type, are
                    // skipped.
                    if (holder instanceof VBaseHolder) {
                        ((VBaseHolder) holder).onMessage("on_activity_reenter", data);
                    }
                }
            }
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_user_visible_hint"}, threadMode = ThreadMode.MAIN)
    public void onFragmentUserVisibleHint(Event event) {
        // Only a message equal to "true", ignoring case, counts as visible; null or any other text
        // is treated as hidden.
        boolean v = "true".equalsIgnoreCase(event.message);
        if(!v && LiveResourceUtils.isOneChannelPlayerEnabled()){
            LivePlayManager.getInstance().stopPlay(null);
        }
    }
}
