package com.youku.newdetail.cms.card.showcollection.mvp;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.youku.arch.v2.view.IContract$View;

/** The show collection card's views: title area and the horizontal list of shows. */
public interface ShowCollectionContract$View<P extends ShowCollectionContract$Presenter> extends IContract$View<P>, Serializable {
    CardTitleHelper getCardCommonTitleHelp();

    Context getContext();

    DecorateView getIDecorate();

    RecyclerView getRecyclerView();
}
