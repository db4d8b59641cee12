package com.youku.newdetail.cms.card.introduction.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import app.anthology.AnthologyMarkSource;
import app.core.arch.item.ComponentItem;
import app.core.data.detail.model.BingeWatchingData;
import app.core.data.detail.model.ComponentData;
import app.core.data.detail.model.NcrSourceBean;
import app.core.data.detail.model.PugvBrandIconItem;
import app.detail.activity.ActivityData2;
import app.detail.bottombar.BottomBarHelper;
import app.detail.select.DetailClickListener;

import com.app.feed.data.follow.FollowData;
import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;
import com.youku.arch.view.IService;
import com.youku.detail.dto.SubTitlesBean;
import com.youku.detail.dto.introduction.IntroductionData;
import com.youku.detail.dto.introduction.PositiveFilmItemValue;
import com.youku.detail.dto.introduction.ReservationBean;
import com.youku.newdetail.cms.card.introduction.MiniScoreVO;
import com.youku.newdetail.ui.view.DetailFunctionBar;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.List;

/**
 * The detail page's intro card (node type 10009): the video's title with its mark, the subtitle
 * line (heat or plays, bullets, labels), the short and the complete description, the language or
 * multi-view picker, the score, the binge-watch and reservation buttons, the positive-film bar and
 * the theater entry.
 */
public interface IntroductionContract {

    /** What the card shows, parsed from its item (and its component) of the page's answer. */
    interface Model extends IContract$Model<ComponentItem> {
        /** The card's action: where a tap on the title leads and what it tracks. */
        ActionBean getActionBean();

        List<IntroductionData.LanguageBean> getAudioLanguageList();

        BingeWatchingData getBingeWatchingData();

        String getCompleteDesc();

        ComponentData getComponentData();

        long getComponentId();

        String getIntroTitle();

        IntroductionData getIntroductionData();

        /** The mark before the title, and the mark that fills the title row. */
        AnthologyMarkSource.Mark2 getMarkBean();

        AnthologyMarkSource.Mark2 getShowMarkBean();

        MiniScoreVO getMiniScoreData();

        List<IntroductionData.MultiViewBean> getMultiViews();

        NcrSourceBean getNcrSourceBean();

        String getPerformers();

        /** The positive-film bar (the full film of a clip) and the item a tap on it acts on. */
        PositiveFilmItemValue getPositiveFilmData();

        ComponentItem getPositiveFilmItemValue();

        PugvBrandIconItem getPugvBrandIconItemData();

        ReservationBean getReservationBean();

        ActionBean getShortBeLongAction();

        String getShortDesc();

        FollowData getShowVideoUpUserInfoData();

        List<SubTitlesBean> getSubTitleBeanList();

        String getSubtitle();

        String getSubtitlePugvShortbelong();

        IntroductionData.TheaterItemData getTheaterItemData();

        /** Margins of the card in dp; -1 for the page's default. */
        float getTopMargin();

        float getBottomMargin();

        /** Whether the title row uses the new style (language, multi-view or theater beside it). */
        boolean showNewMoreInfoStyle();

        /** Whether the last parse changed what the card shows; reading it clears it. */
        boolean isDataChanged();
    }

    interface Presenter<M extends Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
        ActivityData2 getIActivityData();

        BottomBarHelper getInIntroSmallBottomBarHelp();

        String getNowPlayingLanguageCode();

        IService getPageIService();

        SdkVideoInfo getVideoInfo();

        void notifyBingeWatchStatus(boolean subscribed);

        void refreshBingeWatch(TextView button, BingeWatchingData data);
    }

    interface View<P extends Presenter> extends IContract$View<P> {
        void bindData(Model model, Bundle extras);

        void setVideoInfo(String videoId, String showId);

        void updateLangView(String langCode);

        void updateLangViewArrow(boolean isShow);

        void updateMultiView(String viewId);

        void updateInnerDescView();

        void updateMoreTitle();

        void updateInnerDescViewAndTitle();

        ViewGroup getIntroduceRootView();

        boolean hasAtmosphere();

        boolean hasTitleImg();

        void refreshBingeGiftTips(boolean hasOrder, int textColor, boolean isAtmo, boolean isBase, boolean showBageTips);

        void setReservationViewVisibility(boolean visible);

        android.view.View getReservationSubTitleView();

        android.view.View getReservationView();

        void updatePaddingHasDefault(float padding, float bottomPadding, int d, int ad);

        void updateIntroBottomViewIfReservationExist(boolean isReservation);

        void setDetailClickListener(DetailClickListener detailClickListener);

        DetailFunctionBar getFunctionBar();

        void updateFunctionBar();

        boolean onRequestMockSubscribe(boolean isSubscribe);

        Context getContext();

        int getLanguageMode();
    }
}
