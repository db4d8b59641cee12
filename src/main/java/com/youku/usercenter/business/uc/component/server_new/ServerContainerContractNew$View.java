/*
 * View contract the container presenter uses to read the default column count, reach the grid and
 * toggle the divider.
 */
package com.youku.usercenter.business.uc.component.server_new;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.arch.v2.view.IContract$View;

public interface ServerContainerContractNew$View<P extends ServerContainerContractNew$Presenter> extends IContract$View<P> {

    void setDividerVisible(boolean isVisible);

    RecyclerView getRecyclerView();

    int getSpanCount();
}
