/*
 * Manages half-screen cards for the detail page, which are overlay views placed in one of two
 * containers created by setActivityData: a default container and one that covers the tab bar. A
 * card is linked to its view by storing the card as a view tag under TAG_ID, and every later
 * lookup, animation choice, close and notification reads that tag back. The show and hide paths
 * pick a container from a Boolean view tag and mark or unmark the tab layout and view pager as
 * exposure-ignored. They also post show or hide events on the player context's event bus. Separate
 * lists keep a history of common and H5 cards.
 */
package com.youku.newdetail.pageservice.halfscreen;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.detail.activity.ActivityData2;
import app.player.halfscreen.HalfScreenCardManager;
import detail.playerbridge.DetailPageComponents;
import app.core.detail.page.ui.halfscreen.DefaultHalfScreenContainer;
import app.player.halfscreen.HalfScreenContainer;
import app.player.halfscreen.HalfScreenView;
import app.player.halfscreen.SpecialHalfScreenContainer;
import app.player.halfscreen.listener.HalfScreenCardConfig;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CommonHalfScreenCard;
import detail.halfscreen.h5card.H5HalfScreenCard;
import app.main.player.page.ui.halfscreen.card.vip.VipScreenCard;
import detail.mainview.layoutcontrol.DetailMainPresenter;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import youku.player.util.PlayerUtils;
import app.core.service.base.ServiceAttachParams;
import app.core.service.base.ServiceHost;

import com.hihonor.youku.video.R;
import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.HashMap;

public class HalfScreenServiceImpl implements HalfScreenService, HalfScreenCardManager {

    /**
     * Default container, created in setActivityData; stays null until a valid activity data object
     * is passed in, and every container walk returns early while it is null.
     */
    private HalfScreenView mHalfScreenView;

    /**
     * Container for cards whose view carries a true mark_is_covertab_half_screen tag; set up and
     * null-checked the same way as mHalfScreenView.
     */
    private HalfScreenView mCoverTabBarHalfScreenView;

    private ActivityData2 mDetailAct;

    /**
     * Created lazily on the first add; the initial capacity of 3 does not limit its size.
     */
    private ArrayList<CommonHalfScreenCard> mCommonHalfScreenHistList;

    private ArrayList<H5HalfScreenCard> mH5HalfScreenHistList;

    /**
     * Static and created without a Looper argument, so it is bound to the looper of the thread
     * that loads this class and is shared by every instance.
     */
    private static Handler handler = new Handler();

    /**
     * 取代ViewGroup setTag / getTag 回调时的Tag id
     */
    private static final int TAG_ID = R.id.add_half_screen_card_tag_id;

    /**
     * Both containers get this object as their card manager and are sized with refreshHeight right
     * away. Any argument that is not an ActivityData2 throws in debug builds and is only logged
     * otherwise, and the fields keep their previous values.
     */
    @Override
    public void setActivityData(Object act) {
        if (act instanceof ActivityData2) {
            mDetailAct = (ActivityData2) act;
            HalfScreenContainer defaultContainer = new DefaultHalfScreenContainer(mDetailAct);
            mHalfScreenView = defaultContainer;
            defaultContainer.cardManager = this;
            defaultContainer.refreshHeight();
            HalfScreenContainer coverTabBarContainer = new SpecialHalfScreenContainer(mDetailAct);
            mCoverTabBarHalfScreenView = coverTabBarContainer;
            coverTabBarContainer.cardManager = this;
            coverTabBarContainer.refreshHeight();
        } else {
            if (DebugConfig.isDebug()) {
                throw new ClassCastException(act + " cannot be cast to IActivityData.");
            } else {
                Log.e("HalfScreenServiceImpl", act + " cannot be cast to IActivityData.");
            }
        }
    }

    @Override
    public void showNewBaseCard(AbstractHalfScreenCard card, boolean animated) {
        // The tag must be set before calling the View overload, because that overload reads it
        // back to choose the show animation and to post the show event; an untagged view gets
        // neither.
        card.getCardView().setTag(TAG_ID, card);
        showNewBaseCard(card.getCardView(), animated);
    }

    @Override
    public void hideNewBaseCard(AbstractHalfScreenCard card, boolean animated) {
        hideNewBaseCard(card.getCardView(), animated);

        // Runs about one second after the hide, on the shared static handler, whether or not
        // another card has been shown in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MiscUtils.resetHalfScreenState(1);
            }
        }, 1000);
    }

    @Override
    public void showNewBaseCard(View view, boolean animated) {
        // The animation starts before the view is added to a container. If the card returns no
        // show animation, the view is added without one.
        if (animated) {
            Animation anim = getInAnimation(view);
            if (anim != null) {
                view.startAnimation(anim);
            }
        }
        // Routing depends only on the view's cover-tab-bar mark, so a view must be marked before
        // it is shown and must keep the same mark until it is hidden. Otherwise the remove call
        // goes to a container that does not hold the view.
        if (isCoverTabBarHalf(view)) {
            CoverTabBarShowCard(view);
        } else {
            defaultShowCard(view);
        }

        Object tag = view.getTag(TAG_ID);
        if (tag instanceof AbstractHalfScreenCard) {
            notifyHalfScreenShow((AbstractHalfScreenCard) tag);
        }
    }

    /**
     * While a card is shown, the page's tab layout and view pager, found through the container's
     * root view, are registered as views that exposure tracking should ignore.
     */
    private void defaultShowCard(View view) {
        mHalfScreenView.addView(view);
        if (mHalfScreenView.getRootView() != null) {
            ServiceFacade.setExposureIgnoreView(mHalfScreenView.getRootView().findViewById(R.id.detail_page_tablayout));
            ServiceFacade.setExposureIgnoreView(mHalfScreenView.getRootView().findViewById(R.id.detail_page_viewpager));
        }
    }

    private void CoverTabBarShowCard(View view) {
        mCoverTabBarHalfScreenView.addView(view);
        if (mCoverTabBarHalfScreenView.getRootView() != null) {
            ServiceFacade.setExposureIgnoreView(mCoverTabBarHalfScreenView.getRootView().findViewById(R.id.detail_page_tablayout));
            ServiceFacade.setExposureIgnoreView(mCoverTabBarHalfScreenView.getRootView().findViewById(R.id.detail_page_viewpager));
        }
    }

    /**
     * Returns without doing anything while the default container is missing, even for views marked
     * for the cover-tab-bar container.
     */
    @Override
    public void hideNewBaseCard(View view, boolean animated) {
        if (mHalfScreenView == null) return;

        if (animated) {//如果需要播放退场动画，则播放退场动画
            Animation anim = getOutAnimation(view);
            if (anim != null) {
                view.startAnimation(anim);
            }
        }


        if (isCoverTabBarHalf(view)) {
            hideCoverTabBarCard(view);
        } else {
            hideDefaultCard(view);
        }
        // An untagged view yields a null tag here, and notifyHalfScreenHide then posts the event
        // with a null session tag.
        notifyHalfScreenHide((AbstractHalfScreenCard) view.getTag(TAG_ID));
    }

    /**
     * Undoes the exposure-ignore marks set in defaultShowCard after removing the view.
     */
    private void hideDefaultCard(View view) {
        mHalfScreenView.removeView(view);
        if (mHalfScreenView.getRootView() != null) {
            ServiceFacade.clearExposureIgnoreView(mHalfScreenView.getRootView().findViewById(R.id.detail_page_tablayout));
            ServiceFacade.clearExposureIgnoreView(mHalfScreenView.getRootView().findViewById(R.id.detail_page_viewpager));
        }
    }

    private void hideCoverTabBarCard(View view) {
        mCoverTabBarHalfScreenView.removeView(view);
        if (mCoverTabBarHalfScreenView.getRootView() != null) {
            ServiceFacade.clearExposureIgnoreView(mCoverTabBarHalfScreenView.getRootView().findViewById(R.id.detail_page_tablayout));
            ServiceFacade.clearExposureIgnoreView(mCoverTabBarHalfScreenView.getRootView().findViewById(R.id.detail_page_viewpager));
        }
    }

    /**
     * Returns null when the view carries no card tag or the card has no show animation; the caller
     * then skips the animation.
     */
    private Animation getInAnimation(View view) {
        Animation animation = null;
        Object obj = view.getTag(R.id.add_half_screen_card_tag_id);
        if (obj instanceof AbstractHalfScreenCard) {
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) obj;
            animation = card.getShowAnimation();
        }
        return animation;
    }

    private Animation getOutAnimation(View view) {
        Animation animation = null;
        Object obj = view.getTag(R.id.add_half_screen_card_tag_id);
        if (obj instanceof AbstractHalfScreenCard) {
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) obj;
            animation = card.getHideAnimation();
        }
        return animation;
    }

    /**
     * A missing or non-Boolean tag counts as false, so unmarked views go to the default container.
     */
    private boolean isCoverTabBarHalf(View view) {
        boolean b = false;
        Object obj = view.getTag(R.id.mark_is_covertab_half_screen);
        if (obj instanceof Boolean) {
            b = (boolean) obj;
        }
        return b;
    }

    /**
     * The cards are collected from the top child down before any is hidden, so the loop does not
     * depend on child indices if hiding removes views from the container. Cards whose close
     * checkUnWantedClose refuses for this source stay open, and null tags are skipped.
     */
    private void closeAllDefaultHalfScreen(CloseFrom from) {
        if (mHalfScreenView == null) return;
        final int cnt = mHalfScreenView.getChildCount();
        if (cnt == 0) {
            return;
        }
        ArrayList<AbstractHalfScreenCard> cards = new ArrayList<>(cnt);
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mHalfScreenView.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) view.getTag(TAG_ID);
            cards.add(card);
        }

        for (AbstractHalfScreenCard card : cards) {
            if (card != null && !checkUnWantedClose(from, card.getSessionTag())) {
                card.hideAnimated(false);
            }
        }
    }

    private void closeAllCoverTabBarHalfScreen(CloseFrom from) {
        if (mCoverTabBarHalfScreenView == null) return;
        final int cnt = mCoverTabBarHalfScreenView.getChildCount();
        if (cnt == 0) {
            return;
        }
        ArrayList<AbstractHalfScreenCard> cards = new ArrayList<>(cnt);
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mCoverTabBarHalfScreenView.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) view.getTag(TAG_ID);
            cards.add(card);
        }

        for (AbstractHalfScreenCard card : cards) {
            if (card != null && !checkUnWantedClose(from, card.getSessionTag())) {
                card.hideAnimated(false);
            }
        }
    }

    /**
     * Walks from the top child down and returns the first card whose session tag equals the
     * argument. A null argument or a card with a null tag never matches.
     */
    private AbstractHalfScreenCard findDefaultBaseHalf(String sessionTag) {
        if (mHalfScreenView == null) return null;
        final int cnt = mHalfScreenView.getChildCount();
        if (cnt == 0) {
            return null;
        }
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mHalfScreenView.getChildAt(i);
            Object obj = view.getTag(R.id.add_half_screen_card_tag_id);
            if (obj instanceof AbstractHalfScreenCard) {
                AbstractHalfScreenCard card = (AbstractHalfScreenCard) obj;
                if (card.getSessionTag() != null && card.getSessionTag().equals(sessionTag)) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Same search as findDefaultBaseHalf, applied to the cover-tab-bar container.
     */
    private AbstractHalfScreenCard findCoverTabBarBaseHalf(String sessionTag) {
        if (mCoverTabBarHalfScreenView == null) return null;
        final int cnt = mCoverTabBarHalfScreenView.getChildCount();
        if (cnt == 0) {
            return null;
        }
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mCoverTabBarHalfScreenView.getChildAt(i);
            Object obj = view.getTag(R.id.add_half_screen_card_tag_id);
            if (obj instanceof AbstractHalfScreenCard) {
                AbstractHalfScreenCard card = (AbstractHalfScreenCard) obj;
                if (card.getSessionTag() != null && card.getSessionTag().equals(sessionTag)) {
                    return card;
                }
            }
        }
        return null;
    }

    /**
     * Every card in both containers, default container first and each one from the top down,
     * receives the new video id through onSessionChanged.
     */
    @Override
    public void onPlayingVideoIdChange(String newVid) {
        notifyDefaultHalfVideoIdChanged(newVid);
        notifyCoverTabBarHalfVideoIdChanged(newVid);
    }

    private void notifyDefaultHalfVideoIdChanged(String newVid) {
        if (mHalfScreenView == null) return;
        final int cnt = mHalfScreenView.getChildCount();
        if (cnt == 0) {
            return;
        }
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mHalfScreenView.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) view.getTag(TAG_ID);
            if (card != null) {
                card.onSessionChanged(newVid);
            }
        }
    }

    private void notifyCoverTabBarHalfVideoIdChanged(String newVid) {
        if (mCoverTabBarHalfScreenView == null) return;
        final int cnt = mCoverTabBarHalfScreenView.getChildCount();
        if (cnt == 0) {
            return;
        }
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mCoverTabBarHalfScreenView.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) view.getTag(TAG_ID);
            if (card != null) {
                card.onSessionChanged(newVid);
            }
        }
    }

    /**
     * A language change is passed to each card as an onPreShow call.
     */
    private void notifyDefaultHalfLangChanged() {
        if (mHalfScreenView == null) return;
        final int cnt = mHalfScreenView.getChildCount();
        if (cnt == 0) {
            return;
        }
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mHalfScreenView.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) view.getTag(TAG_ID);
            if (card != null) {
                card.onPreShow();
            }
        }
    }

    private void notifyCoverTabBarHalfLangChanged() {
        if (mCoverTabBarHalfScreenView == null) return;
        final int cnt = mCoverTabBarHalfScreenView.getChildCount();
        if (cnt == 0) {
            return;
        }
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mCoverTabBarHalfScreenView.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) view.getTag(TAG_ID);
            if (card != null) {
                card.onPreShow();
            }
        }
    }
    @Override
    public void onPlayingLanguageChange() {
        notifyDefaultHalfLangChanged();
        notifyCoverTabBarHalfLangChanged();
    }

    /**
     * Each container recomputes its height only if it has been created.
     */
    @Override
    public void onHeightChanged() {
        if (mHalfScreenView != null) {
            mHalfScreenView.refreshHeight();
        }
        if (mCoverTabBarHalfScreenView != null) {
            mCoverTabBarHalfScreenView.refreshHeight();
        }
    }


    /**
     * Needs setActivityData to have run with an activity data object whose presenter provider and
     * state holder have these types; it reads the bottom edge of the tab layout from the main
     * presenter.
     */
    @Override
    public int getHeadPanelBottom() {
        return ((DetailMainPresenter)((DetailPageComponents)mDetailAct.getPresenterProvider()).getDetailStateHolder()).getTabLayoutBottom();
    }

    /**
     * Closes only the top child. A tagged card closes through hide2, and any other view is removed
     * with its exit animation through hideNewBaseCard. Returns false when nothing is shown, so the
     * caller can try the next container.
     */
    private boolean goBackDefaultHalfScreen() {
        if (mHalfScreenView == null || mHalfScreenView.getChildCount() == 0) {
            return false;
        }
        View halfView = mHalfScreenView.getTopChildView();
        Object obj = halfView.getTag(TAG_ID);
        if (obj instanceof AbstractHalfScreenCard) {
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) obj;
            card.hide2();
        } else {
            hideNewBaseCard(halfView, true);
        }
        return true;
    }

    private boolean goBackCoverTabBarHalfScreen() {
        if (mCoverTabBarHalfScreenView == null || mCoverTabBarHalfScreenView.getChildCount() == 0) {
            return false;
        }
        View halfView = mCoverTabBarHalfScreenView.getTopChildView();
        Object obj = halfView.getTag(TAG_ID);
        if (obj instanceof AbstractHalfScreenCard) {
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) obj;
            card.hide2();
        } else {
            hideNewBaseCard(halfView, true);
        }
        return true;
    }

    /**
     * The default container always takes priority: the cover-tab-bar container is asked only when
     * the default one has no children. A true result means one card was closed, and a false result
     * leaves the back press for other handlers.
     */
    @Override
    public boolean goBack() {
        boolean b = false;
        b = goBackDefaultHalfScreen();
        if (!b) {
            b = goBackCoverTabBarHalfScreen();
        }
        return b;
    }

    /**
     * True when either container has any child, including views that carry no card tag.
     */
    @Override
    public boolean isHalfScreenCardShowing() {
        return isDefaultHalfShowing() || isCoverTabBarHalfShowing();
    }

    private boolean isDefaultHalfShowing() {
        if (mHalfScreenView == null) {
            return false;
        }
        return mHalfScreenView.getChildCount() > 0;
    }

    private boolean isCoverTabBarHalfShowing() {
        if (mCoverTabBarHalfScreenView == null) {
            return false;
        }
        return mCoverTabBarHalfScreenView.getChildCount() > 0;
    }

    @Override
    public void refreshHalfScreenCard() {
        refreshDefaultHalfScreen();
        refreshCoverTabBarHalfScreen();
    }

    /**
     * Walks the cards in the same top-down snapshot order as the close methods and calls
     * onHideComplete on each card, without removing anything itself.
     */
    private void refreshDefaultHalfScreen() {
        if (mHalfScreenView == null) return;
        final int cnt = mHalfScreenView.getChildCount();
        if (cnt == 0) {
            return;
        }
        ArrayList<AbstractHalfScreenCard> cards = new ArrayList<>(cnt);
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mHalfScreenView.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) view.getTag(TAG_ID);
            cards.add(card);
        }

        for (AbstractHalfScreenCard card : cards) {
            if (card != null) {
                card.onHideComplete();
            }
        }
    }

    private void refreshCoverTabBarHalfScreen() {
        if (mCoverTabBarHalfScreenView == null) return;
        final int cnt = mCoverTabBarHalfScreenView.getChildCount();
        if (cnt == 0) {
            return;
        }
        ArrayList<AbstractHalfScreenCard> cards = new ArrayList<>(cnt);
        for (int i = cnt - 1; i >= 0; i--) {
            View view = mCoverTabBarHalfScreenView.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) view.getTag(TAG_ID);
            cards.add(card);
        }

        for (AbstractHalfScreenCard card : cards) {
            if (card != null) {
                card.onHideComplete();
            }
        }
    }

    /**
     * The card created here has no session tag, so closeHalfScreenCard and
     * isHalfScreenCardShowingWithType cannot find it by tag.
     */
    @Override
    public void showHalfScreenCard(Fragment f, Bundle bundle) {
        CommonHalfScreenCard card = new CommonHalfScreenCard(mDetailAct);
        card.attachFragment(f);
        card.bindArguments(bundle);
        card.show2();
    }


    @Override
    public void showHalfScreenCard(Fragment f, String sessionTag, Bundle bundle) {
        CommonHalfScreenCard card = new CommonHalfScreenCard(mDetailAct);
        card.sessionTag = sessionTag;
        card.attachFragment(f);
        card.bindArguments(bundle);
        card.show2();
    }

    /**
     * The config is assigned only after show2 returns, so whatever show2 does runs before the card
     * has a listener.
     */
    @Override
    public void showHalfScreenCard(Fragment f, String sessionTag, Bundle bundle, HalfScreenCardConfig config) {
        CommonHalfScreenCard card = new CommonHalfScreenCard(mDetailAct);
        card.attachFragment(f);
        card.sessionTag = sessionTag;
        card.bindArguments(bundle);
        card.show2();
        card.cardListener = config;
    }

    /**
     * Closes only the first match, searching the default container before the cover-tab-bar one;
     * an unknown tag does nothing.
     */
    @Override
    public void closeHalfScreenCard(String sessionTag) {
        AbstractHalfScreenCard card = findBaseHalfScreenCard(sessionTag);
        if (card != null) {
            card.hide2();
        }
    }

    /**
     * If a VipScreenCard with the "vip_screen" tag is already shown, only its payment data is
     * replaced. Otherwise a new card is shown without animation, and the entity is bound after the
     * show call.
     */
    @Override
    public void showVipScreenCard(PlayPagePayParamsEntity entity) {
        AbstractHalfScreenCard card = findBaseHalfScreenCard("vip_screen");
        if (card instanceof VipScreenCard) {
            ((VipScreenCard) card).bindPayEntity(entity);
        } else {
            VipScreenCard vipCard = new VipScreenCard(mDetailAct);
            getPlayerContext();
            vipCard.showAnimated(false);
            vipCard.bindPayEntity(entity);
        }
    }

    /**
     * Does nothing when no VipScreenCard with the "vip_screen" tag is currently found in either
     * container.
     */
    @Override
    public void showVipPaySuccessView(String showTitle) {
        AbstractHalfScreenCard card = findBaseHalfScreenCard("vip_screen");
        if (card != null && card instanceof VipScreenCard) {
            ((VipScreenCard) card).showPaySuccess(showTitle);
        }
    }

    @Override
    public void showHalfScreenWebView(String url, String title) {
        // An empty string stands in for the second title.
        showHalfScreenWebView(url, title, "");
    }

    @Override
    public void showHalfScreenWebView(String url, String title, String secondTitle) {
        // Shows nothing unless the activity data, its property provider and its activity are all
        // present. A null or empty title is replaced with "default".
        if (!isNotNullContext()) return;
        Bundle bundle = MiscUtils.createBundle("url", url);
        bundle.putString("title", TextUtils.isEmpty(title) ? "default" : title);
        bundle.putString("secondTitle", secondTitle);
        H5HalfScreenCard card = new H5HalfScreenCard(mDetailAct);
        card.parseArguments(bundle);
        card.show2();
    }

    @Override
    public void showRankHalfScreenCard(Fragment f, Bundle bundle) {
        showHalfScreenCard(f, bundle);
    }

    /**
     * Checks the same chain that getPlayerContext and the web card path rely on: activity data,
     * property provider and activity.
     */
    private boolean isNotNullContext() {
        return mDetailAct != null && mDetailAct.getPropertyProvider() != null
                && mDetailAct.getPropertyProvider().getActivity() != null;
    }

    /**
     * Closing from the default source matches neither exception in checkUnWantedClose, so every
     * tagged card is closed.
     */
    @Override
    public void closeAllCards() {
        closeAllCards(CloseFrom.DEFAULT);
    }

    /**
     * Closes the default container's cards first, then the cover-tab-bar container's cards,
     * applying the same exemptions to both.
     */
    @Override
    public void closeAllCards(CloseFrom from) {
        closeAllDefaultHalfScreen(from);
        closeAllCoverTabBarHalfScreen(from);
    }

    /**
     * Requires both a matching card and its visible flag, so a card that is still attached but not
     * visible counts as not showing.
     */
    @Override
    public boolean isHalfScreenCardShowingWithType(String sessionTag) {
        AbstractHalfScreenCard card = findBaseHalfScreenCard(sessionTag);
        if (card != null && card.visible) {
            return true;
        }
        return false;
    }

    /**
     * Search order matters when both containers hold a card with the same tag: the default
     * container's card is returned.
     */
    public AbstractHalfScreenCard findBaseHalfScreenCard(String sessionTag) {
        AbstractHalfScreenCard rel;
        //在默认容器找到了，说明可以找到
        rel = findDefaultBaseHalf(sessionTag);
        if (rel != null) {
            return rel;
        }
        //在CoverTabBar容器找到了，说明可以找到
        rel = findCoverTabBarBaseHalf(sessionTag);
        if (rel != null) {
            return rel;
        }
        //默认找不到
        return null;
    }

    /**
     * 检查不想关闭的插卡
     * @param from 覆层关闭类型
     * @param sessionTag 覆层关键字
     * @return 是否不想关闭的插卡
     */
    private boolean checkUnWantedClose(CloseFrom from, String sessionTag) {
        //屏幕切换时，简介插卡不作关闭
        if (TextUtils.equals("introduction", sessionTag)
                && from == CloseFrom.SCREEN_CHANGE) {
            return true;
        }
        // 大刷新， 删除的是PlayListHalfScreenCard不做关闭
        if (from == CloseFrom.BIG_REFRESH
                && TextUtils.equals("PlayListHalfScreenCard", sessionTag)) {
            return true;
        }
        return false;
    }

    @Override
    public void addCommonHalfScreenCardHist(CommonHalfScreenCard card) {
        if (mCommonHalfScreenHistList == null) {
            mCommonHalfScreenHistList = new ArrayList<>(3);
        }
        // Duplicates are allowed; the same card added twice occupies two entries.
        mCommonHalfScreenHistList.add(card);
    }

    @Override
    public CommonHalfScreenCard popCommonHalfScreenCard() {
        if (mCommonHalfScreenHistList == null || mCommonHalfScreenHistList.size() == 0) {
            return null;
        }
        // Removes from index 0, so cards come back in the order they were added: the oldest entry
        // first, not the most recent one.
        return mCommonHalfScreenHistList.remove(0);
    }

    @Override
    public void removeCommonHalfScreenCardHist(CommonHalfScreenCard card) {
        if (mCommonHalfScreenHistList == null || mCommonHalfScreenHistList.size() == 0) {
            return;
        }
        // ArrayList.remove(Object) removes only the first equal entry, and an absent card leaves
        // the list unchanged.
        mCommonHalfScreenHistList.remove(card);
    }

    @Override
    public int getCommonHalfScreenCardHistCount() {
        if (mCommonHalfScreenHistList == null) {
            return 0;
        }
        return mCommonHalfScreenHistList.size();
    }

    @Override
    public void addH5HalfScreenCardHist(H5HalfScreenCard card) {
        if (mH5HalfScreenHistList == null) {
            mH5HalfScreenHistList = new ArrayList<>(3);
        }
        // Same lazy creation and duplicate rules as the common-card history.
        mH5HalfScreenHistList.add(card);
    }

    @Override
    public H5HalfScreenCard popH5HalfScreenCard() {
        if (mH5HalfScreenHistList == null || mH5HalfScreenHistList.size() == 0) {
            return null;
        }
        // The oldest H5 entry comes out first, as in popCommonHalfScreenCard.
        return mH5HalfScreenHistList.remove(0);
    }

    @Override
    public void removeH5HalfScreenCardHist(H5HalfScreenCard card) {
        if (mH5HalfScreenHistList == null || mH5HalfScreenHistList.size() == 0) {
            return;
        }
        mH5HalfScreenHistList.remove(card);
    }

    @Override
    public int getH5HalfScreenCardHistCount() {
        if (mH5HalfScreenHistList == null) {
            return 0;
        }
        return mH5HalfScreenHistList.size();
    }

    private void notifyHalfScreenShow(AbstractHalfScreenCard abstractHalfScreenCard) {
        // The event is posted only when a player context with an event bus exists. teldaVanType
        // carries the card's sessionTag, which may be null.
        if (getPlayerContext() != null && getPlayerContext().getEventBus() != null) {
            Event event = new Event("kubus://detailbase/on_half_screen_show");
            HashMap<String, Object> data = new HashMap<>(1);
            data.put("teldaVanType", abstractHalfScreenCard.getSessionTag());
            event.data = data;
            getPlayerContext().getEventBus().post(event);
        }
    }

    /**
     * Unlike the show path, this accepts a null card. The feed guide tips service is told that the
     * half screen closed whenever an activity is available, even if there is no event bus.
     */
    private void notifyHalfScreenHide(AbstractHalfScreenCard abstractHalfScreenCard) {
        if (getPlayerContext() != null && getPlayerContext().getEventBus() != null) {
            Event event = new Event("kubus://detailbase/on_half_screen_hide");
            HashMap<String, Object> data = new HashMap<>(1);
            data.put("teldaVanType", abstractHalfScreenCard == null ? null : abstractHalfScreenCard.getSessionTag());
            event.data = data;
            getPlayerContext().getEventBus().post(event);
        }
        if (getPlayerContext() != null && getPlayerContext().getActivity() != null) {
            PlayerUtils.getFeedGuideTipsService(getPlayerContext().getActivity()).halfScreenClose();
        }
    }

    /**
     * Read from the property provider on every call rather than cached; returns null before
     * setActivityData succeeds or while the provider is missing.
     */
    @Override
    public PlayerContext getPlayerContext() {
        PlayerContext context = null;
        if (mDetailAct != null && mDetailAct.getPropertyProvider() != null) {
            context = mDetailAct.getPropertyProvider().getPlayerContext();
        }
        return context;
    }

    /**
     * No setup happens here; all state comes from setActivityData.
     */
    @Override
    public void onServiceAttached(ServiceHost serviceHost, ServiceAttachParams serviceAttachParams) {

    }

    @Override
    public void onServiceWillDetach() {

    }

    /**
     * The name is the service interface's class name, not this class's name.
     */
    @Override
    public String getServiceName() {
        return HalfScreenService.class.getName();
    }
}
