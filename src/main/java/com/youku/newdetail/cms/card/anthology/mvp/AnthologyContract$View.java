/*
 * Declares the views the anthology presenter works through: the episode and tab lists, the title
 * helper, the decorated container and the context. AnthologyView supplies them from its inflated
 * layout.
 */
package com.youku.newdetail.cms.card.anthology.mvp;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.util.CardTitleHelper;
import app.main.detail.cms.card.common.decorate.DecorateView;

import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;

public interface AnthologyContract$View<P extends AnthologyContract$Presenter> extends IContract$View<P>, Serializable {
    CardTitleHelper getCardCommonTitleHelp();

    Context getContext();

    DecorateView getIDecorate();

    RecyclerView getRecyclerView();

    RecyclerView getTabRecycleView();
}
