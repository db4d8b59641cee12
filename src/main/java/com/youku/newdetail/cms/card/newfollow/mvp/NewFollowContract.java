package com.youku.newdetail.cms.card.newfollow.mvp;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.core.detail.card.common.view.title.CardCommonTitleHelper;
import app.main.detail.cms.card.common.decorate.DecorateView;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.io.Serializable;
import java.util.List;

/** The contract of the detail page's follow card (uploaders to follow). */
public interface NewFollowContract {

    interface Model<D extends ComponentItem> extends IContract$Model<D>, Serializable {
        List<ComponentItem> getDataList();

        /** Cleared when read. */
        boolean isDataChanged();

        String getTitle();

        String getSubtitle();

        int getTopMargin();

        int getBottomMargin();

        boolean needHideFollowButton();

        boolean isAllowShowList();

        String getRecommendText();

        ActionBean getActionBean();
    }

    interface View<P extends Presenter> extends IContract$View<P>, Serializable {
        CardCommonTitleHelper getCardCommonTitleHelp();

        Context getContext();

        DecorateView getIDecorate();

        RecyclerView getRecyclerView();

        NewFollowView getNewFollowView();
    }

    interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D>, Serializable {
    }
}
