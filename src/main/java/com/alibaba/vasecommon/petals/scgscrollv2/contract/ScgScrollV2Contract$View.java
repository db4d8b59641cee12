/*
 * Operations the presenter drives to render the card header and its horizontal list. The
 * visibility setters take View constants such as View.VISIBLE or View.GONE, and getRecyclerView
 * exposes the list so that items can be bound into it.
 */
package com.alibaba.vasecommon.petals.scgscrollv2.contract;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$View;

public interface ScgScrollV2Contract$View<P extends ScgScrollV2Contract$Presenter> extends IContract$View<P> {

    void showIcon(String iconUrl, String titleImg);

    View getClickArea();

    void bindData(ComponentItem data);

    void setSubtitle(String subtitle);

    void setHint(String hint);

    RecyclerView getRecyclerView();

    void setSubtitleVisibility(int visible);

    void setOnClickListener(View.OnClickListener listener);

    void setTitle(String title);

    void setTitleVisibility(int visible);

}
