/*
 * View contract exposing the item RecyclerView, a way to reset its view holder, and an image-URL
 * setter.
 */
package com.alibaba.vasecommon.petals.glasses.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface GlassesContract$View<P extends GlassesContract$Presenter> extends IContract$View<P> {
    RecyclerView getRecyclerView();

    void resetViewHolder();

    void setImageUrl(String url);
}
