package com.youku.newdetail.pageservice.halfscreen;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.player.halfscreen.listener.HalfScreenCardConfig;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CommonHalfScreenCard;
import detail.halfscreen.h5card.H5HalfScreenCard;

import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;
import com.youku.oneplayer.PlayerContext;

/**
 * The detail page's half-screen cards: showing and closing cards (fragments, views, web pages,
 * the VIP cashier), the back stacks of common and H5 cards, and the page events they follow.
 */
public interface HalfScreenService {

    /** Why the half-screen cards are being closed. */
    enum CloseFrom {
        DEFAULT,
        SCREEN_CHANGE,
        BIG_REFRESH
    }

    String getServiceName();

    void onServiceAttached(ServiceHost serviceHost, ServiceAttachParams serviceAttachParams);

    void onServiceWillDetach();

    void setActivityData(Object activityData);

    PlayerContext getPlayerContext();

    void showNewBaseCard(AbstractHalfScreenCard card, boolean animated);

    /** Shows the card in the half screen (not full screen). */
    default void showNewBaseCard(AbstractHalfScreenCard card) {
        showNewBaseCard(card, false);
    }

    void hideNewBaseCard(AbstractHalfScreenCard card, boolean animated);

    void showNewBaseCard(View view, boolean animated);

    void hideNewBaseCard(View view, boolean animated);

    void onPlayingVideoIdChange(String newVid);

    void onPlayingLanguageChange();

    void onHeightChanged();

    int getHeadPanelBottom();

    boolean goBack();

    boolean isHalfScreenCardShowing();

    boolean isHalfScreenCardShowingWithType(String sessionTag);

    void refreshHalfScreenCard();

    void showHalfScreenCard(Fragment f, Bundle bundle);

    void showHalfScreenCard(Fragment f, String sessionTag, Bundle bundle);

    void showHalfScreenCard(Fragment f, String sessionTag, Bundle bundle, HalfScreenCardConfig config);

    void showRankHalfScreenCard(Fragment f, Bundle bundle);

    void closeHalfScreenCard(String sessionTag);

    void showVipScreenCard(PlayPagePayParamsEntity entity);

    void showVipPaySuccessView(String showTitle);

    void showHalfScreenWebView(String url, String title);

    void showHalfScreenWebView(String url, String title, String secondTitle);

    void closeAllCards();

    void closeAllCards(CloseFrom closeFrom);

    void addCommonHalfScreenCardHist(CommonHalfScreenCard card);

    CommonHalfScreenCard popCommonHalfScreenCard();

    void removeCommonHalfScreenCardHist(CommonHalfScreenCard card);

    int getCommonHalfScreenCardHistCount();

    void addH5HalfScreenCardHist(H5HalfScreenCard card);

    H5HalfScreenCard popH5HalfScreenCard();

    void removeH5HalfScreenCardHist(H5HalfScreenCard card);

    int getH5HalfScreenCardHistCount();
}
