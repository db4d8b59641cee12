/*
 * Base class for half screen cards on the detail page: a subclass supplies the view through
 * getCardView, and showAnimated/hideAnimated pass the card to the page's HalfScreenCardManager
 * (getServiceView) to place or remove it. Around that call, showing and hiding also notify
 * cardListener, switch the half pop ad presenter's adShowing flag when that feature switch is on,
 * open or close the prompt layer kept in cardHistory, and set visible. show2 and hide2 are the
 * animated entry points, and subclasses may override showAnimated/hideAnimated to add steps. Show
 * and hide animations are loaded once per card and then cached.
 */
package detail.halfscreen.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.RecyclerView;

import app.core.device.api.util.DeviceUtils;
import app.common.helpers.MiscUtils;
import app.detail.display.DetailPromptController;
import app.detail.switches.DetailFeatureSwitches;
import app.log3.Logger2;
import app.main.detail.ui.module.popad.HalfPopAdHolder;
import app.main.detail.ui.module.popad.HalfPopAdPresenter;
import app.player.halfscreen.listener.HalfScreenCardConfig;
import app.player2.Player;
import app.evnelor.util.EvneLorUtils;
import app.queue.BrivoRix;
import com.hihonor.youku.video.R;
import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.playerservice.PlayVideoInfo;
import detail.common.util.DetailViewUtils;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.util.DetailUtils;
import brivorix.layer.BrivoRixLayerInfo;

/**
 * Base class of the detail page half screen cards.
 */
public abstract class AbstractHalfScreenCard {

    /**
     * Page data that every show and hide step reads to reach the property provider and the
     * presenter provider.
     */
    public ActivityData2 cardContext;

    /**
     * Optional. onShow is called after the manager has placed the card and onHide after it has
     * removed it.
     */
    public HalfScreenCardConfig cardListener;

    /**
     * Captured once in the constructor, while getActivityContext and the animation getters read
     * the provider from cardContext again on each call.
     */
    public IPropertyProvider propertyProvider;

    public android.view.animation.Animation showAnimation;

    public android.view.animation.Animation hideAnimation;

    /**
     * Set true only at the end of a showAnimated that threw nothing, and false only at the end of
     * such a hideAnimated, so a caught exception leaves the old value.
     */
    public boolean visible;
    /**
     * Returned by getSessionTag; CommonHalfScreenCard compares it with "FRAGMENT_FOCUS_AD" when
     * hiding.
     */
    public String sessionTag;

    /**
     * Created on the first show while the close-pop switch is on, with openPrompt called on every
     * such show; hiding removes its detailLayer from its manager and clears it.
     */
    public DetailPromptController cardHistory;

    /**
     * CommonHalfScreenCard uses this as its default fragment manager, before it checks for the
     * responsive-layout override.
     */
    public static androidx.fragment.app.FragmentManager fragmentManagerOf(ActivityData2 data) {
        return data.getPropertyProvider().getFragmentManager();
    }

    public AbstractHalfScreenCard(ActivityData2 data) {
        this.cardContext = data;
        propertyProvider = this.cardContext.getPropertyProvider();
    }

    /**
     * Prefers the activity; when that is null it falls back to the card view's context, and
     * returns null when both are missing. In CommonHalfScreenCard's constructor rootView is still
     * null, so only the activity can be returned there.
     */
    public Context getActivityContext() {
        Context context = this.cardContext.getPropertyProvider().getActivity();
        if (context == null) {
            View cardView = getCardView();
            if (cardView != null) {
                context = cardView.getContext();
            }
        }

        return context;
    }

    /** Same as getActivityContext: the context the card shows in, possibly null. */
    public Context getContext() {
        return getActivityContext();
    }

    /**
     * card session
     *
     * @return session tag
     */
    public String getSessionTag() {
        return sessionTag;
    }

    /**
     * Hook for subclasses, does nothing by default.
     */
    public void onPreShow() {

    }

    /**
     * Hook for subclasses, does nothing by default.
     *
     * @param tag card session
     */
    public void onSessionChanged(String tag) {

    }

    /**
     * Half screen card
     *
     * @return view
     */
    public abstract View getCardView();


    /**
     * get showAnimation
     *
     * @return Animation
     */
    public Animation getShowAnimation() {
        // Without a context or provider, the cached value (possibly null) is returned and nothing
        // is loaded.
        if (cardContext == null || cardContext.getPropertyProvider() == null) {
            return showAnimation;
        }

        androidx.fragment.app.FragmentActivity activity = cardContext.getPropertyProvider().getActivity();
        // Loaded at most once per card; while the activity is null the field stays null and the
        // next call tries again.
        if (showAnimation == null && activity != null) {
            showAnimation = AnimationUtils.loadAnimation(activity, R.anim.card_in_from_bottom);
        }
        return showAnimation;
    }

    /**
     * get hideAnimation
     *
     * @return Animation
     */
    public Animation getHideAnimation() {
        // Same lazy caching as getShowAnimation, with the slide-out resource.
        if (cardContext == null || cardContext.getPropertyProvider() == null) {
            return hideAnimation;
        }

        androidx.fragment.app.FragmentActivity activity = cardContext.getPropertyProvider().getActivity();
        if (hideAnimation == null && activity != null) {
            hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.card_out_to_bottom);
        }

        return hideAnimation;
    }


    /**
     * Hook for subclasses, does nothing by default.
     */
    public void onHideComplete() {

    }



    /**
     * Get video ID
     *
     * @return video ID
     */
    public String getVideoId3() {
        // Each link from page data to player to current video info is checked, and null is
        // returned at the first one that is missing.
        if (null == cardContext) {
            return null;
        }

        IPropertyProvider iPropertyProvider = cardContext.getPropertyProvider();
        if (null == iPropertyProvider) {
            return null;
        }

        Player player = iPropertyProvider.getPlayer();
        if (null == player) {
            return null;
        }

        PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
        if (null == playVideoInfo) {
            return null;
        }
        return playVideoInfo.videoId;
    }

    /**
     * Told when the page presenter that owns the card goes away: the card hides at once, without
     * animation.
     */
    public void onPresenterDestroy() {
        hideAnimated(false);
    }

    /**
     * Hide half screen card
     */
    public void hide2() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AbstractHalfScreenCard", "AbstractHalfScreenCard hide() " + this);
        }

        // Goes through dynamic dispatch, so a subclass override of hideAnimated (such as
        // CommonHalfScreenCard's deferred hide) runs here.
        hideAnimated(true);
    }

    /**
     * Steps run in order: manager removal, listener, pop ad, prompt layer, then visible. Any
     * exception, such as a failed cast of the presenter provider or view holder, skips the
     * remaining steps and is logged only in debug builds.
     */
    public void hideAnimated(boolean hasAnimation) {
        try {
            ((DetailPageComponents)cardContext.getPresenterProvider()).getServiceView().hideNewBaseCard(this, hasAnimation);

            if(cardListener != null) {
                cardListener.onHide();
            }

            // Reverses showAnimated's pop ad step: the presenter's adShowing goes back to false,
            // and the other-half-hide event is posted on the presenter's bus when one exists.
            if (DetailFeatureSwitches.isHalfPopAdEnabled()) {
                final HalfPopAdPresenter popAdPresenter = ((HalfPopAdHolder) ((DetailPageComponents)cardContext.getPresenterProvider()).getViewHolder()).presenter;
                if (popAdPresenter != null) {
                    popAdPresenter.adShowing = false;
                    EventBus eventBus = popAdPresenter.eventBus;
                    if (eventBus != null) {
                        eventBus.post(new Event("kubus://player/ad/notify_adsdk_pop_ad_other_half_hide"));
                    }
                }
            }

            // The layer recorded by the last show is removed and then cleared, so a second hide
            // does not remove it again.
            if (DetailFeatureSwitches.getHalfScreenClosePopEnabled() && cardHistory != null
                && cardHistory.detailLayer != null) {
                cardHistory.manager.remove(cardHistory.detailLayer);
                cardHistory.detailLayer = null;
            }

            visible = false;
        } catch (Exception ex) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("AbstractHalfScreenCard",
                        MiscUtils.appendException(ex, MiscUtils.newMessage("AbstractHalfScreenCard hide error ")));

            }
        }
    }

    /**
     * true paints the card root with the primary background. false instead paints, inside each
     * direct child, the first descendant tagged "container_tag" that is a ViewGroup, which
     * requires the card view itself to be a ViewGroup.
     */
    public void applyBackground(boolean isCommonHalf) {
        if (getCardView() == null) {
            return;
        }
        if (isCommonHalf) {
            getCardView().setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
        } else {
            for (int i = 0, size = ((ViewGroup)getCardView()).getChildCount(); i < size; i++) {
                View child = ((ViewGroup)getCardView()).getChildAt(i);
                View target = child.findViewWithTag("container_tag");
                if (target instanceof ViewGroup) {
                    ((ViewGroup)target).setBackgroundColor(DetailViewUtils.getPrimaryBackgroundColor());
                }
            }
        }

        // If the view with id container_id is a RecyclerView, its adapter is told that all data
        // changed, so bound items are rebound after the background change.
        if (getCardView().findViewById(R.id.container_id) instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView)getCardView().findViewById(R.id.container_id);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Show half screen card
     */
    public void show2() {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("AbstractHalfScreenCard", "AbstractHalfScreenCard show() " + this);
        }

        showAnimated(true);
    }

    /**
     * The manager places the card first, and then come accessibility focus, the pop ad, the prompt
     * record, the listener and visible. An exception stops the later steps and leaves visible
     * unchanged.
     */
    public void showAnimated(boolean hasAnimation) {
        try {
            ((DetailPageComponents)cardContext.getPresenterProvider()).getServiceView().showNewBaseCard(this, hasAnimation);

            // With accessibility on, the card is made clickable at once, and focus is moved onto
            // it 500 ms later.
            if (DeviceUtils.isAccessibilityEnabled() && getCardView() != null) {

                View view = getCardView();
                if (view != null && DeviceUtils.isAccessibilityEnabled()) {
                    view.setClickable(true);
                }

                // The runnable reads the view again and rechecks accessibility because either may
                // have changed during the delay. It catches Throwable so that a focus failure
                // cannot escape the posted task.
                getCardView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            View view = getCardView();
                            if (DeviceUtils.isAccessibilityEnabled() && view != null) {
                                DetailUtils.setFocusableAccessible(view);
                                view.setFocusable(true);
                                view.setFocusableInTouchMode(true);
                                view.requestFocus();
                                view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);
                            }
                        }catch(Throwable e){
                            e.printStackTrace();
                        }

                    }
                }, 500);
            }

            // The pop ad holder is prepared, its presenter is marked as showing and told state 4,
            // and any layer it recorded with a valid config is removed from BrivoRix.
            if (DetailFeatureSwitches.isHalfPopAdEnabled()) {
                final HalfPopAdHolder popAdHolder = (HalfPopAdHolder) (((DetailPageComponents)cardContext.getPresenterProvider()).getViewHolder());
                popAdHolder.prepare();
                final HalfPopAdPresenter adPresenter = popAdHolder.presenter;
                if (adPresenter != null) {
                    adPresenter.adShowing = true;
                    AdapterForTLog.loge("half_pop_ad", "onShowTeldaVan");
                    adPresenter.notifyState(4);
                    // 普通半屏弹层露出，开关下钻开的时候，移除弹层
                    BrivoRixLayerInfo layerInfo = adPresenter.evneLorInfo;
                    if (layerInfo != null && EvneLorUtils.isValidConfig(layerInfo)) {
                        try {
                            BrivoRix.getInstance().removeLayer(layerInfo);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                }
            }

            // One DetailPromptController per card is reused, and each show opens a new prompt
            // whose layer hideAnimated later removes.
            if (DetailFeatureSwitches.getHalfScreenClosePopEnabled()) {
                // 设置下钻开关记录露出了普通半屏
                if (cardHistory == null) {
                    cardHistory = new DetailPromptController();
                }
                cardHistory.openPrompt();
            }

            if(cardListener != null) {
                cardListener.onShow();
            }

            visible = true;
        }catch (Exception ex) {
            if (Logger2.debugEnabled) {
                Logger2.logErrorWithTag("AbstractHalfScreenCard",
                        MiscUtils.appendException(ex, MiscUtils.newMessage("AbstractHalfScreenCard show error ")));
            }
        }
    }
}
