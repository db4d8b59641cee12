package com.youku.newdetail.cms.card.newfollow.mvp;

import android.content.Context;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.detail.card.common.view.title.CardCommonTitleHelper;
import app.main.detail.cms.card.common.decorate.DecorateView;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.newdetail.ui.view.DetailFunctionBar;

import java.io.Serializable;

/** The contract of the follow card merged with the function bar; its model is the follow card's. */
public interface NewFollowFuncBarMergeContract {

    interface View<P extends Presenter> extends IContract$View<P>, Serializable {
        Context getContext();

        CardCommonTitleHelper getCardCommonTitleHelp();

        RecyclerView getRecyclerView();

        NewFollowFuncBarMergeView getNewFollowView();

        Guideline getGuideLine();

        DetailFunctionBar getFuncBar();

        DecorateView getIDecorate();
    }

    interface Presenter<M extends NewFollowContract.Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
    }
}
