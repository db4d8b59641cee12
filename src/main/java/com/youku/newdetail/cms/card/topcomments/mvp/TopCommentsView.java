/*
 * Holds the top-comments card's views, looked up once from the card root, and hands them to the
 * presenter through the view contract.
 */
package com.youku.newdetail.cms.card.topcomments.mvp;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;

public class TopCommentsView extends AbsView<TopCommentsContract$Presenter> implements TopCommentsContract$View<TopCommentsContract$Presenter> {
    private CardTitleHelper mCardCommonTitleHelp;
    private DecorateLinearLayout mDecorateLinearLayout;
    private RecyclerView mRecyclerView;

    /**
     * Views are resolved in the constructor, so the getters return the same instances for the
     * holder's whole life. CardTitleHelper wraps the entire root view.
     */
    public TopCommentsView(View view) {
        super(view);
        this.mDecorateLinearLayout = (DecorateLinearLayout) view.findViewById(R.id.container_id);
        this.mRecyclerView = (RecyclerView) view.findViewById(R.id.recycle_view_id);
        this.mCardCommonTitleHelp = new CardTitleHelper(view);
    }

    private int holdViewLayoutId() {
        return R.layout.top_comments_component_ly;
    }

    @Override
    public CardTitleHelper getCardCommonTitleHelp() {
        return this.mCardCommonTitleHelp;
    }

    @Override
    public Context getContext() {
        // The context comes from the render view kept by the base class.
        return this.renderView.getContext();
    }

    @Override
    public DecorateView getIDecorate() {
        return this.mDecorateLinearLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.mRecyclerView;
    }
}
