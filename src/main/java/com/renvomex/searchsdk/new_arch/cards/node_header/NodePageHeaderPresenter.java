/*
 * Binds the header card: initView pushes the model's image URL, title and subtitle into the view,
 * then attaches automatic tracking to the card's root view using the model's DTO.
 */
package com.renvomex.searchsdk.new_arch.cards.node_header;

import android.view.View;

import app.core.arch.item.ComponentItem;
import search.util.SearchUtils;

import com.renvomex.searchsdk.new_arch.baseMVP.CardBasePresenter;
import com.youku.arch.view.IService;

public class NodePageHeaderPresenter extends
        CardBasePresenter<NodePageHeaderContract.Model, NodePageHeaderContract.View, ComponentItem> implements
        NodePageHeaderContract.Presenter<NodePageHeaderContract.Model, ComponentItem> {


    public NodePageHeaderPresenter(String s, String s1, android.view.View view, IService iService, String s2) {
        super(s, s1, view, iService, s2);
    }

    @Override
    public void initView(ComponentItem mData) {
        // All values are read from the presenter's model; an empty title is replaced in the view,
        // and an empty subtitle is replaced in the model.
        NodePageHeaderContract.Model model = this.mModel;
        NodePageHeaderContract.View view = this.mView;
        view.loadImage(model.getImageUrl());
        view.setTitle(model.getTitle());
        view.setSubTitle(model.getSubTitle());
        // The render view is passed as both view arguments, with the DTO as data, no extra map and
        // the key search_auto_tracker_all.
        SearchUtils.bindAutoTrackerWithMap(view.getRenderView(), view.getRenderView(), model.getItemData(), null, "search_auto_tracker_all");
    }
}
