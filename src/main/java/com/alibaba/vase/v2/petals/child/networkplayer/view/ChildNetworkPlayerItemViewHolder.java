/*
 * Holds one cell of a network-player page: the picture, title and subtitle views found by id in
 * the item layout, plus the service and an action field for the code that binds the cell. The
 * constructor only looks up views and stores the service; it sets no content and leaves action
 * null.
 */
package com.alibaba.vase.v2.petals.child.networkplayer.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.responsive.layout.ResponsiveSize;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.view.IService;
import com.youku.resource.widget.YKImageView;

public class ChildNetworkPlayerItemViewHolder extends RecyclerView.ViewHolder {

    public Action action;
    public YKImageView pictureView;
    public TextView titleView;
    public TextView subtitleView;
    public IService service;

    public ChildNetworkPlayerItemViewHolder(View view, IService service, ResponsiveSize responsiveSize) {
        super(view);
        pictureView = view.findViewById(R.id.child_single_item_picture);
        titleView = view.findViewById(R.id.child_single_item_title);
        subtitleView = view.findViewById(R.id.child_single_item_subtitle);
        this.service = service;
    }
}
