package com.youku.newdetail.cms.card.focus.mvp;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.youku.arch.v2.view.IContract$View;

/**
 * The focus card's views: title area, the horizontal list and the button back to its start.
 */
public interface FocusContract$View<P extends FocusContract$Presenter> extends IContract$View<P>, Serializable {
    CardTitleHelper getCardCommonTitleHelp();

    Context getContext();

    DecorateView getIDecorate();

    RecyclerView getRecyclerView();

    View getBackView();
}
