package com.youku.newdetail.card.nativecomponent.mvp;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.core.detail.card.base.view.helper.BaseActivity2;
import app.main.detail.cms.card.common.decorate.DecorateView;

import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;

/** The views of a native list card: title row, the decorated container and the list of the card's items. */
public interface IComponentCardContract$View<P extends IComponentCardContract$Presenter> extends IContract$View<P>, Serializable {
    Context getContext();

    BaseActivity2 getCardCommonTitleHelp();

    DecorateView getIDecorate();

    RecyclerView getRecyclerView();
}
