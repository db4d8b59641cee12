/*
 * View contract for the scrolling magazine header: exposes its horizontal list and accepts the
 * header image and channel display flag.
 */
package com.alibaba.vase.v2.petals.headermagazinescroll.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface HeaderMagazineScrollContract$View<P extends HeaderMagazineScrollContract$Presenter> extends IContract$View<P> {
    RecyclerView getRecyclerView();

    void setDisplayInChannel(boolean displayInChannel);

    void setImageUrl(String str);
}
