package com.youku.newdetail.card.nativecomponent.mvp;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.core.detail.card.base.view.helper.BaseActivity2;
import app.main.detail.cms.card.common.decorate.DecorateView;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.view.AbsView;

/** The view of a native list card (card_detail_scroll_component_ly): title row and the item list. */
public class ComponentRVCardView extends AbsView<ComponentRVCardPresenter> implements IComponentCardContract$View<ComponentRVCardPresenter> {
    private final BaseActivity2 mTitleHelper;
    private final RecyclerView mRecyclerView;
    private final DecorateView mDecorateView;

    public ComponentRVCardView(View view) {
        super(view);
        mTitleHelper = new BaseActivity2(view);
        mRecyclerView = view.findViewById(R.id.recycle_view_id);
        View container = view.findViewById(R.id.container_id);
        mDecorateView = container instanceof DecorateView ? (DecorateView) container
                : view instanceof DecorateView ? (DecorateView) view : null;
    }

    @Override
    public Context getContext() {
        return renderView.getContext();
    }

    @Override
    public BaseActivity2 getCardCommonTitleHelp() {
        return mTitleHelper;
    }

    @Override
    public DecorateView getIDecorate() {
        return mDecorateView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }
}
