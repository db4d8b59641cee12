/*
 * View for the topic card: it looks up the topics recycler and the background image once, at
 * construction, and exposes them to the presenter, which fills the recycler through its own
 * adapter.
 */
package com.youku.socialcircle.components.square.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import arch.render.WrappedLinearLayoutManager;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.uikit.arch.BaseView;

public class TopicView extends BaseView<IContract$Presenter>
        implements TopicContract$View<IContract$Presenter> {
    private RecyclerView topics;
    private TUrlImageView backgroundView;

    public TopicView(View renderView) {
        super(renderView);
        initView();
    }

    private void initView() {
        topics = findViewById(R.id.topics);
        backgroundView = findViewById(R.id.cardBackground);
        // The layout manager is set only when the recycler exists; otherwise getRecyclerView
        // returns null, which the presenter checks.
        if (topics != null) {
            topics.setLayoutManager(new WrappedLinearLayoutManager( getContext()));
        }
    }

    /**
     * Left empty because topic rows are bound by the adapter that the presenter installs.
     */
    @Override
    public void bindData(Object data) {

    }

    @Override
    public TUrlImageView getCardBackgroundView() {
        return backgroundView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return topics;
    }
}
