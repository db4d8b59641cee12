/*
 * Shows, tracks and closes half-screen cards on a detail page by stacking each card's view inside
 * one HalfScreenPanel. Every card view is tagged with its card under add_half_screen_card_tag_id
 * before it is added. Lookup by session tag, back handling, close-all, refresh and player-change
 * notifications all use that tag to map container children back to cards. While a card is shown,
 * two page views are excluded from exposure tracking, and hiding restores them and posts a hide
 * event. Separate history lists for common and H5 cards are kept by the add, remove and pop
 * methods, and the slide animations are loaded once and then reused.
 */
package app.main.detail.halfscreen.manager;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.ActivityData2;
import app.player.halfscreen.listener.HalfScreenCardConfig;
import detail.halfscreen.card.AbstractHalfScreenCard;
import detail.halfscreen.card.CommonHalfScreenCard;
import detail.halfscreen.h5card.H5HalfScreenCard;
import app.main.player.page.ui.halfscreen.card.vip.VipScreenCard;
import app.carmode.halfscreen.HalfScreenPanel;
import detail.mainview.layoutcontrol.DetailMainPresenter;

import com.hihonor.youku.video.R;
import com.youku.android.paysdk.payManager.entity.PlayPagePayParamsEntity;
import com.youku.newdetail.pageservice.halfscreen.HalfScreenService;
import com.youku.oneplayer.PlayerContext;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class HalfScreenCardManager  implements
        app.player.halfscreen.HalfScreenCardManager{

    /**
     * The lookups below walk the children from the last one down, so later-added views are checked
     * first.
     */
    public HalfScreenPanel cardContainer;
    /**
     * Created on first add with room for three; pops take from index 0, so the earliest added card
     * comes back first.
     */
    public ArrayList<CommonHalfScreenCard> cardHistCommon;
    public ArrayList<H5HalfScreenCard> cardHistH5;

    /**
     * Each animation is loaded on the first request made while the page is ready, then reused for
     * every card.
     */
    public Animation showAnimation;
    public Animation hideAnimation;

    public ActivityData2 pageContext;

    /**
     * Created when the class is initialised, so it posts to the looper of the thread that first
     * uses the class.
     */
    public static Handler handler = new Handler();

    public HalfScreenCardManager(ActivityData2 pageContext){
        this.pageContext = pageContext;
        cardContainer = new HalfScreenPanel(pageContext);
    }

    @Override
    public void showHalfScreenCard(Fragment fragment, Bundle bundle) {
        CommonHalfScreenCard card = new CommonHalfScreenCard(pageContext);
        card.attachFragment(fragment);
        card.bindArguments(bundle);
        card.show2();
    }

    @Override
    public void showHalfScreenCard(Fragment fragment, String tag, Bundle bundle) {
        CommonHalfScreenCard card = new CommonHalfScreenCard(pageContext);
        // The session tag is what lets findCardByType, closeHalfScreenCard and
        // isHalfScreenCardShowingWithType reach this card later.
        card.sessionTag = tag;
        card.attachFragment(fragment);
        card.bindArguments(bundle);
        card.show2();
    }

    @Override
    public void showHalfScreenCard(Fragment fragment, String tag, Bundle bundle, HalfScreenCardConfig config) {

    }

    @Override
    public void showNewBaseCard(AbstractHalfScreenCard card,boolean animation){
        // The card is stored on its own view before the view joins the container, because every
        // lookup in this class maps container children back to cards through this tag.
        card.getCardView().setTag(R.id.add_half_screen_card_tag_id, card);
        View cardView = card.getCardView();
        // When the animation cannot be loaded yet, the card is still added, just without the
        // slide-in.
        if(animation && showAnimationInstance()!= null){
            cardView.startAnimation(showAnimationInstance());
        }
        cardContainer.addView(cardView);
        // While a card is shown, the tab layout and view pager are registered as ignored for
        // exposure tracking; the view overload of hideNewBaseCard clears both again.
        if(cardContainer.rootView != null){
            ServiceFacade.setExposureIgnoreView(cardContainer.rootView.findViewById(R.id.detail_page_tablayout));
            ServiceFacade.setExposureIgnoreView(cardContainer.rootView.findViewById(R.id.detail_page_viewpager));
        }
    }

    @Override
    public void hideNewBaseCard(AbstractHalfScreenCard card, boolean isShowAnimation) {
        hideNewBaseCard(card.getCardView(),isShowAnimation);
        // The reset is posted one second later unconditionally, even if another card has been
        // shown in the meantime.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MiscUtils.resetHalfScreenState(1);
            }
        }, 1000L);
    }

    /**
     * goBack also calls this directly for top views that carry no card tag. The hide event is
     * posted only when both the player context and its event bus exist.
     */
    public void hideNewBaseCard(View cardView,boolean isShowAnimation){
        if(isShowAnimation && hideAnimationInstance()!= null){
            cardView.startAnimation(hideAnimationInstance());
        }
        cardContainer.removeView(cardView);
        if(cardContainer.rootView != null){
            ServiceFacade.clearExposureIgnoreView(cardContainer.rootView.findViewById(R.id.detail_page_tablayout));
            ServiceFacade.clearExposureIgnoreView(cardContainer.rootView.findViewById(R.id.detail_page_viewpager));
        }
        if(getPlayerContext() != null && getPlayerContext().getEventBus() != null){
            MiscUtils.postEvent("kubus://detailbase/on_half_screen_hide",getPlayerContext().getEventBus());
        }
    }

    @Override
    public void showRankHalfScreenCard(Fragment fragment, Bundle bundle) {
        CommonHalfScreenCard card = new CommonHalfScreenCard(pageContext);
        card.attachFragment(fragment);
        card.bindArguments(bundle);
        card.show2();
    }

    @Override
    public void showVipPaySuccessView(String msg) {
        // Only a VipScreenCard with session tag vip_screen receives the message; otherwise nothing
        // happens.
        AbstractHalfScreenCard card = findCardByType("vip_screen");
        if (card != null && card instanceof VipScreenCard) {
            ((VipScreenCard) card).showPaySuccess(msg);
        }
    }

    @Override
    public void showVipScreenCard(PlayPagePayParamsEntity playPagePayParamsEntity) {
        // An existing VIP card is updated in place; otherwise a new card is created in
        // non-fullscreen mode and given the parameters.
        AbstractHalfScreenCard card = findCardByType("vip_screen");
        if (card instanceof VipScreenCard) {
            ((VipScreenCard) card).showPayParams(playPagePayParamsEntity);
        } else {
           VipScreenCard vipScreenCard2 = new VipScreenCard(pageContext);
            getPlayerContext();
            vipScreenCard2.setFullScreen(false);
            vipScreenCard2.showPayParams(playPagePayParamsEntity);
        }
    }

    @Override
    public void showHalfScreenWebView(String url, String title) {
        showHalfScreenWebView(url, title, "");
    }

    @Override
    public void showHalfScreenWebView(String url, String title, String s) {
        if (!isPageReady()) {
            return;
        }

        Bundle bundle = MiscUtils.createBundle("url", url);
        // A null or empty title becomes "default". The two-argument overload passes an empty
        // second title.
        bundle.putString("title", TextUtils.isEmpty(title) ? "default" : title);
        bundle.putString("secondTitle", s);

        H5HalfScreenCard h5Card = new H5HalfScreenCard(pageContext);
        h5Card.parseArguments(bundle);
        h5Card.show2();
    }


    /**
     * True only when the page context, its property provider and the activity it exposes are all
     * non-null.
     */
    public final boolean isPageReady() {
        if (pageContext == null || pageContext.getPropertyProvider() == null || pageContext.getPropertyProvider().getActivity() == null) {
            return false;
        }
        return true;
    }

    @Override
    public void closeAllCards() {
        closeAllCards(HalfScreenService.CloseFrom.DEFAULT);
    }

    @Override
    public void closeAllCards(HalfScreenService.CloseFrom closeFrom) {
        if (cardContainer == null) {
            return;
        }
        int count = cardContainer.getChildCount();
        if (count == 0) {
            return;
        }

        // Cards are collected topmost first before any is hidden, so changes that hiding makes to
        // the container cannot shift the child indices still being read.
        ArrayList<AbstractHalfScreenCard> cardList = new ArrayList<>(count);
        for (int i = count - 1; i >= 0; --i) {
            View child = cardContainer.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) child.getTag(R.id.add_half_screen_card_tag_id);
            cardList.add(card);
        }

        for (AbstractHalfScreenCard card : cardList) {
            card.hideAnimated(false);
        }
    }

    @Override
    public void closeHalfScreenCard(String tag) {
        // Matches by session tag; an unknown tag does nothing.
        AbstractHalfScreenCard card = findCardByType(tag);
        if (card != null) {
            card.hide2();
        }
    }

    public PlayerContext getPlayerContext() {
        if (pageContext != null && pageContext.getPropertyProvider() != null) {
            return pageContext.getPropertyProvider().getPlayerContext();
        }
        return null;
    }

    @Override
    public int getHeadPanelBottom() {
        // Requires the presenter provider to be a DetailPageComponents and its state holder to be
        // a DetailMainPresenter; any other type throws ClassCastException.
        DetailPageComponents page = (DetailPageComponents) pageContext.getPresenterProvider();
        return ((DetailMainPresenter) page.getDetailStateHolder()).getTabLayoutBottom();
    }

    /**
     * Compares cardType with each card's session tag, not with its class. Searching from the last
     * child down returns the topmost match. Views without a card tag are skipped, and a null
     * cardType never matches.
     */
    public AbstractHalfScreenCard findCardByType(String cardType) {
        int count = cardContainer.getChildCount();
        if (count == 0) {
            return null;
        }
        for (int i = count - 1; i >= 0; --i) {
            View child = cardContainer.getChildAt(i);
            Object tag = child.getTag(R.id.add_half_screen_card_tag_id);
            if (tag instanceof AbstractHalfScreenCard) {
                AbstractHalfScreenCard card = (AbstractHalfScreenCard) tag;
                if (card.getSessionTag() != null && card.getSessionTag().equals(cardType)) {
                    return card;
                }
            }
        }
        return null;
    }

    @Override
    public void refreshHalfScreenCard() {
        if (this.cardContainer == null) {
            return;
        }
        int count = this.cardContainer.getChildCount();
        if (count == 0) {
            return;
        }

        // Takes the same topmost-first snapshot as closeAllCards, then calls onHideComplete on
        // each card instead of hiding it.
        ArrayList<AbstractHalfScreenCard> cardList = new ArrayList<>(count);
        for (int i = count - 1; i >= 0; --i) {
            View child = this.cardContainer.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) child.getTag(R.id.add_half_screen_card_tag_id);
            cardList.add(card);
        }

        for (AbstractHalfScreenCard card : cardList) {
            card.onHideComplete();
        }
    }

    @Override
    public boolean goBack() {
        // Returns false when no card is shown. Otherwise only the top view is closed, through
        // hide2 when it carries a card or by animated direct removal when it does not, and true is
        // returned.
        if (cardContainer.getChildCount() == 0) {
            return false;
        }
        View child = cardContainer.getTopChildView();
        Object tag =  child.getTag(R.id.add_half_screen_card_tag_id);
        if (tag instanceof AbstractHalfScreenCard) {
            AbstractHalfScreenCard halfScreenCard = (AbstractHalfScreenCard) tag;
            halfScreenCard.hide2();
        } else {
            hideNewBaseCard(child,true);
        }
        return true;

    }

    @Override
    public int getCommonHalfScreenCardHistCount() {
        if (cardHistCommon == null) {
            return 0;
        } else {
            return cardHistCommon.size();
        }
    }

    @Override
    public int getH5HalfScreenCardHistCount() {
        if (cardHistH5 == null) {
            return 0;
        } else {
            return cardHistH5.size();
        }
    }

    @Override
    public CommonHalfScreenCard popCommonHalfScreenCard() {
        // Removes from the front, so cards come back in the order they were added; returns null
        // when the history is null or empty.
        if (cardHistCommon == null || cardHistCommon.size() == 0) {
            return null;
        }
        return cardHistCommon.remove(0);
    }

    @Override
    public void addCommonHalfScreenCardHist(CommonHalfScreenCard card) {
        if (cardHistCommon == null) {
            cardHistCommon = new ArrayList<>(3);
        }
        cardHistCommon.add(card);
    }

    @Override
    public void removeCommonHalfScreenCardHist(CommonHalfScreenCard card) {
        // Removing a card that is not in the history leaves the list unchanged.
        if (cardHistCommon == null || cardHistCommon.size() == 0) {
            return;
        }
        cardHistCommon.remove(card);
    }

    @Override
    public H5HalfScreenCard popH5HalfScreenCard() {
        if (cardHistH5 == null || cardHistH5.size() == 0) {
            return null;
        }
        return cardHistH5.remove(0);
    }

    @Override
    public void addH5HalfScreenCardHist(H5HalfScreenCard card) {
        if (cardHistH5 == null) {
            cardHistH5 = new ArrayList<>(3);
        }
        cardHistH5.add(card);
    }

    @Override
    public void removeH5HalfScreenCardHist(H5HalfScreenCard card) {
        if (cardHistH5 == null || cardHistH5.size() == 0) {
            return;
        }
        cardHistH5.remove(card);
    }

    @Override
    public boolean isHalfScreenCardShowing() {
        if (cardContainer == null) {
            return false;
        }
        // True while the panel has any child view, whether or not that view carries a card.
        return cardContainer.getChildCount() > 0;
    }

    @Override
    public boolean isHalfScreenCardShowingWithType(String cardType) {
        AbstractHalfScreenCard card = findCardByType(cardType);
        if (card == null) {
            return false;
        }
        // A card found by its tag still reports false while its visible flag is false.
        return card.visible;
    }

    @Override
    public void onHeightChanged() {
        if (cardContainer != null) {
            cardContainer.refreshHeight();
        }
    }

    @Override
    public void onPlayingLanguageChange() {
        int count = cardContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // onPreShow is called again on every child's card, topmost first.
        for (int i = count - 1; i >= 0; --i) {
            View child = cardContainer.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) child.getTag(R.id.add_half_screen_card_tag_id);
            card.onPreShow();
        }
    }

    @Override
    public void onPlayingVideoIdChange(String newVid) {
        int count = cardContainer.getChildCount();
        if (count == 0) {
            return;
        }
        for (int i = count - 1; i >= 0; --i) {
            View child = cardContainer.getChildAt(i);
            AbstractHalfScreenCard card = (AbstractHalfScreenCard) child.getTag(R.id.add_half_screen_card_tag_id);
            // Views without a card tag are skipped; every other card receives the new video id.
            if (card != null) {
                card.onSessionChanged(newVid);
            }
        }
    }

    /**
     * Returns the cached animation, loading it on the first call made once the page is ready.
     * Until then it returns null, and callers skip animating. The one instance is shared by every
     * card shown.
     */
    public final Animation showAnimationInstance() {
        FragmentActivity activity = pageContext.getPropertyProvider().getActivity();
        if (showAnimation == null) {
            if (isPageReady() && activity != null) {
                showAnimation = AnimationUtils.loadAnimation(activity, R.anim.card_in_from_bottom);
            }
        }
        return showAnimation;
    }


    /**
     * Uses the same caching as showAnimationInstance, here for the slide-out animation.
     */
    public final Animation hideAnimationInstance() {
        FragmentActivity activity = pageContext.getPropertyProvider().getActivity();
        if (hideAnimation == null) {
            if (isPageReady() && activity != null) {
                hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.card_out_to_bottom);
            }
        }
        return hideAnimation;
    }

}
