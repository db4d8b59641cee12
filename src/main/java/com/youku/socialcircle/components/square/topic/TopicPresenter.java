/*
 * Presenter for the topic card: it builds a suggestion adapter over the model's parsed topic list
 * and attaches it to the view's recycler.
 */
package com.youku.socialcircle.components.square.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import common.base.social.adapter.SearchSuggestionBase;
import app.core.arch.item.ComponentItem;

import com.youku.arch.view.IService;
import com.youku.socialcircle.components.square.SquareHorizontalPresenter;

public class TopicPresenter extends SquareHorizontalPresenter<TopicContract$Model, TopicContract$View, ComponentItem> {

    private SearchSuggestionBase normalAdapter;

    public TopicPresenter(String type, String title, View renderView, IService service, String cardType) {
        super(type, title, renderView, service, cardType);
    }

    @Override
    public void initData(ComponentItem data) {
        RecyclerView nodeView = mView.getRecyclerView();
        // When the layout has no topics recycler, no adapter is built and the card shows no
        // topics.
        if (nodeView == null) {
            return;
        }
        // Each call builds a new adapter that replaces the old one, using whatever list the model
        // holds at that moment.
        normalAdapter = new SearchSuggestionBase(mModel.getDatas(),mView.getContext());
        mView.getRecyclerView().setAdapter(normalAdapter);
    }
}
