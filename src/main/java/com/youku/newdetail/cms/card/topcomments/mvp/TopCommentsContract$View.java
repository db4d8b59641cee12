/*
 * View contract for the top-comments card, exposing the title helper, the decorated container
 * whose padding follows the model's margins, the item RecyclerView, and a context for resource
 * lookups.
 */
package com.youku.newdetail.cms.card.topcomments.mvp;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.main.detail.cms.card.common.util.CardTitleHelper;

import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;

public interface TopCommentsContract$View<P extends TopCommentsContract$Presenter> extends IContract$View<P>, Serializable {
    CardTitleHelper getCardCommonTitleHelp();

    Context getContext();

    DecorateView getIDecorate();

    RecyclerView getRecyclerView();
}
