/*
 * View contract for the rank list card, giving the presenter the container, decorate view and text
 * views it fills in.
 */
package com.youku.newdetail.cms.card.pugvranklist.mvp;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import app.main.detail.cms.card.common.decorate.DecorateView;
import app.detail.activity.ActivityData2;

import com.youku.arch.v2.view.IContract$View;

import java.io.Serializable;

public interface PugvRankListContract$View<P extends PugvRankListContract$Presenter> extends IContract$View<P>,
        Serializable {
    ViewGroup getContainer();

    Context getContext();

    DecorateView getDecorateView();

    TextView getRankIndexView();

    TextView getRankTitle();

    /**
     * The presenter treats any result of 100 or less as unusable and replaces it with a 200dp
     * width.
     */
    int getTitleMaxWidth(String str, ActivityData2 activityData2);

    TextView getTitleView();
}
