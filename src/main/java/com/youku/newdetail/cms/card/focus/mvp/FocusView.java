package com.youku.newdetail.cms.card.focus.mvp;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.card.common.view.DecorateLinearLayout;

/**
 * The focus card's render view (focus_component_ly): decorated container, title area, list and
 * back button, looked up once.
 */
public class FocusView extends AbsView<FocusContract$Presenter> implements FocusContract$View<FocusContract$Presenter> {
    private final DecorateLinearLayout mDecorateLinearLayout;
    private final RecyclerView mRecyclerView;
    private final View mBackView;
    private final CardTitleHelper mCardCommonTitleHelp;

    public FocusView(View view) {
        super(view);
        mDecorateLinearLayout = view.findViewById(R.id.container_id);
        mRecyclerView = view.findViewById(R.id.focus_recycler_view);
        mBackView = view.findViewById(R.id.focus_back_view);
        mCardCommonTitleHelp = new CardTitleHelper(view);
    }

    @Override
    public CardTitleHelper getCardCommonTitleHelp() {
        return mCardCommonTitleHelp;
    }

    @Override
    public Context getContext() {
        return renderView.getContext();
    }

    @Override
    public DecorateView getIDecorate() {
        return mDecorateLinearLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public View getBackView() {
        return mBackView;
    }
}
