package com.youku.newdetail.cms.card.simplecollection.mvp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

/** The simple collection card's render view (yk_detail_card_simple_collection), looked up once. */
public class SimpleCollectionView extends AbsView<SimpleCollectionContract$Presenter> implements SimpleCollectionContract$View<SimpleCollectionContract$Presenter> {
    private final CardTitleHelper mCardCommonTitleHelp;
    private final TextView mCountView;

    public SimpleCollectionView(View view) {
        super(view);
        mCardCommonTitleHelp = new CardTitleHelper(view);
        mCountView = view.findViewById(R.id.simple_collection_count);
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
    public TextView getCountView() {
        return mCountView;
    }
}
