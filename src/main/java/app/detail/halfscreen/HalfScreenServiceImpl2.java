/*
 * Implements HalfScreenService with bodies that do nothing: every void method ignores its
 * arguments, and every query returns a fixed default of null, false or 0. No state is kept, so
 * calls may come in any order and repeating them has no effect. Nothing here ever shows, stacks or
 * closes a card.
 */
package app.detail.halfscreen;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;
import app.player.halfscreen.listener.HalfScreenCardConfig;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CommonHalfScreenCard;
import detail.halfscreen.h5card.H5HalfScreenCard;

import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;
import com.youku.newdetail.pageservice.halfscreen.HalfScreenService;
import com.youku.oneplayer.PlayerContext;

/**
 * HalfScreenService的空实现
 */
public class HalfScreenServiceImpl2 implements HalfScreenService {

    @Override
    public String getServiceName() {
        // Returns null rather than a name, so callers that use the service name must allow for
        // null.
        return null;
    }

    @Override
    public void onServiceAttached(ServiceHost host, ServiceAttachParams params) {

    }

    @Override
    public void onServiceWillDetach() {

    }

    @Override
    public boolean goBack() {
        // Reports false on every call, because there is no card stack for a back step to act on.
        return false;
    }

    @Override
    public void onHeightChanged() {

    }

    @Override
    public void showHalfScreenCard(Fragment fragment, Bundle arguments) {

    }

    @Override
    public void showHalfScreenCard(Fragment fragment, String cardTag, Bundle arguments, HalfScreenCardConfig cardConfig) {

    }

    @Override
    public void showHalfScreenCard(Fragment fragment, String cardTag, Bundle arguments) {

    }

    @Override
    public void showRankHalfScreenCard(Fragment fragment, Bundle arguments) {

    }

    @Override
    public int getHeadPanelBottom() {
        // Reports 0 as the head panel bottom, because no panel is laid out here.
        return 0;
    }

    @Override
    public void refreshHalfScreenCard() {

    }

    @Override
    public void closeHalfScreenCard(String cardType) {

    }

    @Override
    public void closeAllCards() {

    }

    @Override
    public void closeAllCards(CloseFrom closeFrom) {

    }

    @Override
    public boolean isHalfScreenCardShowing() {
        // Stays false after any show call, because the show methods record nothing.
        return false;
    }

    @Override
    public boolean isHalfScreenCardShowingWithType(String tag) {
        return false;
    }

    @Override
    public void addCommonHalfScreenCardHist(CommonHalfScreenCard card) {

    }

    @Override
    public void removeCommonHalfScreenCardHist(CommonHalfScreenCard card) {

    }

    @Override
    public int getCommonHalfScreenCardHistCount() {
        return 0;
    }

    @Override
    public void addH5HalfScreenCardHist(H5HalfScreenCard card) {

    }

    @Override
    public void removeH5HalfScreenCardHist(H5HalfScreenCard card) {

    }

    @Override
    public int getH5HalfScreenCardHistCount() {
        return 0;
    }

    @Override
    public CommonHalfScreenCard popCommonHalfScreenCard() {
        // The pop methods return null even after an add, because adds are ignored; callers must
        // treat null as an empty history.
        return null;
    }

    @Override
    public H5HalfScreenCard popH5HalfScreenCard() {
        return null;
    }

    @Override
    public void setActivityData(Object object) {

    }

    @Override
    public void showHalfScreenWebView(String url, String title, String passData) {

    }

    @Override
    public void showHalfScreenWebView(String url, String title) {

    }

    @Override
    public void showVipPaySuccessView(String tip) {

    }

    @Override
    public void showVipScreenCard(PlayPagePayParamsEntity entity) {

    }

    @Override
    public void onPlayingLanguageChange() {

    }

    @Override
    public void onPlayingVideoIdChange(String currentVideoId) {

    }

    @Override
    public PlayerContext getPlayerContext() {
        return null;
    }

    @Override
    public void showNewBaseCard(AbstractHalfScreenCard card, boolean isFullscreen) {

    }

    @Override
    public void showNewBaseCard(AbstractHalfScreenCard card) {

    }

    @Override
    public void hideNewBaseCard(AbstractHalfScreenCard card, boolean isFullscreen) {

    }

    @Override
    public void showNewBaseCard(View cardView, boolean isFullscreen) {

    }

    @Override
    public void hideNewBaseCard(View cardView, boolean isFullscreen) {

    }
}
