/*
 * Contract for the half-screen card layer of the detail page. It covers showing cards by type and
 * config, closing one type or all of them, back handling, language and video changes, and separate
 * history lists for H5 and common cards.
 */
package app.player.halfscreen;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.player.halfscreen.listener.HalfScreenCardConfig;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CommonHalfScreenCard;
import detail.halfscreen.h5card.H5HalfScreenCard;

import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;
import com.youku.newdetail.pageservice.halfscreen.HalfScreenService;

/**
 * 半屏卡片管理
 */
public interface HalfScreenCardManager {

    /**
     * 展示半屏卡片
     */
    void showHalfScreenCard(final Fragment parent, final Bundle bundle);

    void showHalfScreenCard(final Fragment parent, final String cardType, final Bundle bundle);

    /**
     * The widest of the three show overloads: parent fragment, card type, bundle and a config.
     */
    void showHalfScreenCard(final Fragment parent, final String cardType, final Bundle bundle, final HalfScreenCardConfig config);

    void showRankHalfScreenCard(final Fragment parent, final Bundle bundle);

    void closeAllCards();

    /**
     * Same as closeAllCards but also passes where the close came from.
     */
    void closeAllCards(HalfScreenService.CloseFrom closeFrom);

    /**
     * 关闭指定类型的半屏卡片
     */
    void closeHalfScreenCard(String halfScreenCardType);

    /**
     * Returns a boolean that tells the caller the result of the back press.
     */
    boolean goBack();

    /**
     * 播放语言发生变化
     */
    void onPlayingLanguageChange();
    void onPlayingVideoIdChange(String videoId);
    void addH5HalfScreenCardHist(H5HalfScreenCard card);

    int getH5HalfScreenCardHistCount();

    /**
     * Each card kind has its own history, with add, pop, count and remove methods.
     */
    H5HalfScreenCard popH5HalfScreenCard();

    int getCommonHalfScreenCardHistCount();
    CommonHalfScreenCard popCommonHalfScreenCard();
    void addCommonHalfScreenCardHist(CommonHalfScreenCard card);

    void removeCommonHalfScreenCardHist(CommonHalfScreenCard card);

    void removeH5HalfScreenCardHist(H5HalfScreenCard card);

    void refreshHalfScreenCard();

    void showVipPaySuccessView(String showTips);

    boolean isHalfScreenCardShowingWithType(String cardType);

    boolean isHalfScreenCardShowing();

    void showHalfScreenWebView(String url, String from);

    void showHalfScreenWebView(String url, String from, String originalUrl);

    void onHeightChanged();

    /**
     * HalfScreenContainer uses this value as the base top margin of its frame, before it subtracts
     * the player extend height.
     */
    int getHeadPanelBottom();

    /**
     * The flag decides whether the shown card also goes into history.
     */
    void showNewBaseCard(AbstractHalfScreenCard card, boolean addToHistory);

    void hideNewBaseCard(AbstractHalfScreenCard card, boolean isDelayed);

    void showVipScreenCard(PlayPagePayParamsEntity playPagePayParamsEntity);
}
