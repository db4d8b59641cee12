package com.youku.detail.introfuncbarmerge.cmscard.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.arch.item.ComponentItem;
import app.core.data.detail.model.BingeWatchingData;
import app.detail.activity.ActivityData2;
import app.detail.select.DetailClickListener;
import app.main.detail.page.holder.ActivityDataHolder;

import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.newdetail.cms.card.introduction.mvp.IntroductionContract;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;

/**
 * The intro card merged with the function bar (the PUGV / push detail page's intro): the intro
 * card's data and view, plus the function bar's items and the uploader's id.
 */
public interface IntroductionFuncBarMergeContract {

    /** The intro card's data, with the merged function bar's action and items and the uploader. */
    interface Model extends IntroductionContract.Model {
        /** The uid of the video's uploader (followed automatically on a favorite), or null. */
        String getOwnerUid();

        ActionBean getBottomBarActionBean();

        ArrayList getBottomBarItems();
    }

    interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        ActivityData2 getIActivityData();

        ActivityDataHolder getDetailInterface();

        IContext getCurrentPageContext();

        String getNowPlayingLanguageCode();

        IService getPageIService();

        SdkVideoInfo getVideoInfo();

        void notifyBingeWatchStatus(boolean isBingeWatching);

        void refreshBingeWatch(TextView button, BingeWatchingData data);
    }

    interface View<P extends Presenter> extends IContract$View<P> {
        Context getContext();

        void bindData(Model model, Bundle bundle);

        TUrlImageView getBingeWatchGiftView();

        ViewGroup getIntroduceRootView();

        int getLanguageMode();

        android.view.View getReservationSubTitleView();

        android.view.View getReservationView();

        boolean hasAtmosphere();

        boolean onRequestMockSubscribe(boolean mockSubscribe);

        void setBingeWatchShouldVisibleWhenHihonorWindowModeChanged(boolean shouldVisible);

        void setDetailClickListener(DetailClickListener listener);

        void setReservationViewVisibility(boolean isReserved);

        void setVideoInfo(String videoId, String showId);

        void updateInnerDescView();

        void updateInnerDescViewAndTitle();

        void updateIntroBottomViewIfReservationExist(boolean hasReservation);

        void updateLangView(String newLangCode);

        void updateLangViewArrow(boolean showArrow);

        void updateMoreTitle();

        void updateMultiView(String multiViewKey);

        void updatePaddingHasDefault(float defaultTopPadding, float defaultBottomPadding, int topPadding, int bottomPadding);
    }
}
