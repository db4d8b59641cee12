/*
 * Holds one label of the network-player tab strip, found by id in the tab layout, together with
 * the service given at construction.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.youku.video.R;
import com.youku.arch.view.IService;

public class ChildNetworkPlayerTabItemViewHolder extends RecyclerView.ViewHolder {

    public TextView tabTextView;
    public IService service;

    public ChildNetworkPlayerTabItemViewHolder(View view, IService service) {
        super(view);
        tabTextView = view.findViewById(R.id.child_net_player_tab);
        this.service = service;
    }
}
