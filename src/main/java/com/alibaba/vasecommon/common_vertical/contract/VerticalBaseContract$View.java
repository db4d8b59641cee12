package com.alibaba.vasecommon.common_vertical.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

import java.util.Map;

public interface VerticalBaseContract$View<P extends VerticalBaseContract$Presenter> extends IContract$View<P> {

    RecyclerView getRecyclerView();

    /** Handles a message sent to the card; true when it was consumed. */
    boolean onMessage(String type, Map map);
}
