package com.alibaba.vasecommon.petals.lunbomulti.container;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

/**
 * The view of a carousel container: the list its pages are shown in, its own binding of the
 * component's data (banner, title) and the automatic page turning.
 */
public interface LunboContract$View<P extends LunboContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();

    /** Binds what the container itself shows of the component (besides the pages). */
    void bindData(ComponentItem item);

    /** Starts or stops turning the pages by themselves. */
    void setAutoScrolling(boolean enable);
}
