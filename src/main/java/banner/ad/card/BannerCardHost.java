/*
 * Hosts one banner video ad card: setUp builds the card view, picks one of two presenter classes
 * by ad type, links the view to it, and wraps both in a delegate that shares the presenter's event
 * bus. Host events enter through dispatchEvent, which either handles them here or forwards them to
 * the presenter. requestAd first checks two gates that can end the card, then fills the play
 * parameters and asks the expose controller for an ad. destroy tears down the presenter, view and
 * delegate in that order.
 */
package banner.ad.card;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.kubus.Event;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.ykadbiz.banner_video_card.BannerVideoCardAdDelegate;

import app.common.helpers.MiscUtils;
import app.ad.negfeedback.NegFeedbackStore;
import app.ads.feed.player.listener.AdPageListener;
import ad.util.AdUtil;
import ad.banner.presenter.BannerAdCallback;
import ad.banner.presenter.BannerVideoCardAdPresenter;
import ad.banner.presenter.BannerVideoCardAdPresenter2;
import ad.banner.view.BannerVideoCardAdView;
import app.core.device.api.util.DeviceUtils;
import app.ad.util3.OneAdLog;
import app.pip.state.ResponsiveIntelligence;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;

public class BannerCardHost {
    public BannerVideoCardAdView cardView;
    public BannerVideoCardAdPresenter presenter;
    public BannerVideoCardAdDelegate adDelegate;

    public BannerCardHost(FragmentActivity activity, int adType, String slot_id, RecyclerView recyclerView, ViewGroup container) {
        setUp(activity, adType, slot_id, recyclerView, container, null);
    }

    public BannerCardHost(FragmentActivity activity, int adType, String slot_id, ViewGroup container) {
        setUp(activity, adType, slot_id, null, container, null);
    }

    /**
     * The ad info is applied only after setUp, because the presenter it is stored on is created
     * there; the slot id stays null, so requestAd later uses this info.
     */
    public BannerCardHost(FragmentActivity activity, int adType, AdvInfo info, RecyclerView recyclerView, ViewGroup container) {
        setUp(activity, adType, null, recyclerView, container, null);
        if(presenter != null){
            presenter.setAdInfo(info);
        }
    }

    public BannerCardHost(FragmentActivity activity, int adType, ViewGroup container, RecyclerView recyclerView, AdPageListener pageListener) {
        setUp(activity, adType, null, recyclerView, container, pageListener);
    }

    /**
     * Ad type 1020 gets the second presenter class and every other type gets the base one. The
     * presenter must exist before the delegate is built, because the delegate is handed the
     * presenter's event bus.
     */
    public final void setUp(FragmentActivity activity, int adType, String slot_id, RecyclerView recyclerView, ViewGroup container, AdPageListener pageListener) {
        cardView = new BannerVideoCardAdView(container);

        if (adType == 1020) {
            presenter = new BannerVideoCardAdPresenter2(activity, adType, slot_id, cardView, pageListener);
        } else {
            presenter = new BannerVideoCardAdPresenter(activity, adType, slot_id, cardView, pageListener);
        }

        cardView.presenter = presenter;
        adDelegate = new BannerVideoCardAdDelegate(activity, recyclerView, container, presenter.getEventBus());
    }

    /**
     * Each branch that sets remove consumes its event. Anything else, including an app lifecycle
     * event whose data is not a Map, goes to presenter.onEvent at the end.
     */
    public void dispatchEvent(String event, Object data) {
        if (presenter == null) {
            return;
        }
        // events handled here are not forwarded to the presenter
        boolean remove = false;
        if ("lunboTryPlayVideo".equals(event)) {
            remove = true;
            // Calls to this event within 200 ms of the last one are dropped; the matching
            // home_lunbo event below has no throttle.
            if (!AdUtil.isThrottled("lunboTryPlayVideo", 200L)) {
                presenter.onAttached(new Event("kubus://banner/ad/try_play_video_external"));
            }
        } else if ("lunboTryStopVideo".equals(event)) {
            remove = true;
            // Pausing the player depends on the limiter, but stopPlayback runs either way.
            if (presenter.playLimiter.canHandle(14)) {
                ((BannerVideoCardAdPlayer) presenter.playerAdapter).pause();
            }
            presenter.stopPlayback();
        } else if ("lunboResetView".equals(event)) {
            remove = true;
            presenter.resetLoopView();
        } else if ("viewDestroy".equals(event)) {
            remove = true;
            destroy();
        } else if ("appLifecycleStateChanged".equals(event) && data instanceof Map) {
            remove = true;
            Map<String, Object> params = (Map<String, Object>) data;
            Object stateRawObj = params.get("state");
            // String.valueOf turns a missing key into "null", so a map without isViewAppear counts
            // as not appearing and posts the detached event.
            String stateRaw = String.valueOf(stateRawObj);
            Object isViewAppearRawObj = params.get("isViewAppear");
            String isViewAppear = String.valueOf(isViewAppearRawObj);
            if ("AppLifecycleState.viewStatusChanged".equals(stateRaw)) {
                if (presenter.getEventBus() != null) {
                    if ("true".equals(isViewAppear)) {
                        MiscUtils.postEvent("kubus://banner/ad/on_view_attached", presenter.getEventBus());
                    } else {
                        MiscUtils.postEvent("kubus://banner/ad/on_view_detached", presenter.getEventBus());
                    }
                }
            }
        } else if ("home_lunbo_try_play_video".equals(event)) {
            remove = true;
            if (presenter != null) {
                presenter.onAttached(new Event("kubus://banner/ad/try_play_video_external"));
            }
        } else if ("home_lunbo_try_stop_video".equals(event)) {
            remove = true;
            if (presenter != null) {
                if (presenter.playLimiter.canHandle(14)) {
                    ((BannerVideoCardAdPlayer) presenter.playerAdapter).pause();
                }
                presenter.stopPlayback();
            }
        } else if ("home_lunbo_try_reset_view".equals(event)) {
            remove = true;
            if (presenter != null) {
                presenter.resetLoopView();
            }
        } else if ("home_lunbo_use_16_9".equals(event)) {
            remove = true;
            if (presenter != null) {
                // add lunbo_new_style
                presenter.extraParams.put("lunbo_new_style", data);
            }
        } else if ("home_lunbo_update_container".equals(event)) {
            remove = true;
            // If data is not a ViewGroup the event is still consumed and nothing changes.
            if(data instanceof ViewGroup){
                ViewGroup container = (ViewGroup) data;
                if(cardView != null){
                    cardView.container = container;
                    // The root view is first removed from its current parent, because Android
                    // throws when adding a view that already has a parent.
                    if (cardView.rootView.getParent() != null) {
                        ((ViewGroup) cardView.rootView.getParent()).removeView(cardView.rootView);
                    }
                    cardView.container.addView(cardView.rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    cardView.container.setVisibility(View.VISIBLE);
                }
                // The delegate is pointed at the new container too, so it and the card view use
                // the same one.
                if(adDelegate != null){
                    adDelegate.updateContainer(container);
                }
            }
        }
        if (!remove) {
            presenter.onEvent(event, data);
        }
    }

    /**
     * Teardown order is ad release, hiding the ad container, detaching the root view from its
     * container, then releasing the delegate. It assumes setUp has run, since none of the fields
     * are null-checked here.
     */
    public void destroy() {
        presenter.releaseAd();
        cardView.adContainer.setVisibility(View.GONE);
        cardView.container.removeView(cardView.rootView);
        adDelegate.release();
    }


    public void requestAd() {
        // responsive starts true and is cleared for type 1044. It is also cleared for 1020, 22007
        // and 22009 when the device check fails. For example, 22007 on an unsupported device skips
        // the responsive exit and moves on to the negative-feedback check.
        int adType = presenter.adType;
        // 1044 never qualifies; 1020, 22007 and 22009 only when the device check passes
        boolean responsive = true;
        if (adType == 1044) {
            responsive = false;
        } else if ((adType == 1020 || adType == 22007 || adType == 22009) && !DeviceUtils.isSupported()) {
            responsive = false;
        }
        // Either exit path unregisters the presenter from its bus and calls onExit if a callback
        // is set, so no ad is requested afterwards. This path reports a loss with reason "4"; the
        // next one reports the close rule.
        if (responsive && ResponsiveIntelligence.isResponsiveEnabled()) {
            presenter.getEventBus().unregister(presenter);
            if (presenter.callback != null) {
                presenter.callback.onExit();
            }
            AdUtil.reportAdLoss(presenter.adType, "4", null);
            return;
        }

        if (!NegFeedbackStore.getInstance().canShowAd(presenter.adType)) {
            presenter.getEventBus().unregister(presenter);
            if (presenter.callback != null) {
                presenter.callback.onExit();
            }
            NegFeedbackStore.getInstance().reportCloseRule(presenter.adType);
            return;
        }

        if (OneAdLog.enabled) {
            OneAdLog.log("BannerVideoCardAdPresenter", "requestAd");
        }
        presenter.playParams.put("replayMode", "0");
        presenter.playParams.put("playerType", "1");
        presenter.playParams.put("playerViewIndex", 0);
        presenter.playParams.put("isMutePlay", presenter.muted ? "1" : "0");
        presenter.playParams.put("disableAutoResumePlay", "1");
        presenter.playParams.put("context", presenter.context);
        BannerAdCallback adCallback = new BannerAdCallback(presenter);
        // The presenter's extra params, including any lunbo_new_style set by dispatchEvent, are
        // copied to the expose controller before the request so it sees them.
        presenter.exposeController.extraParams.putAll(presenter.extraParams);
        AdvInfo advInfo = presenter.advInfo;
        // The request source is chosen in order: stored ad info, then the slot id, then the show
        // and video ids from the page listener, and finally a request with both ids null.
        if (advInfo != null) {
            presenter.exposeController.requestAd(advInfo, presenter.adType, adCallback);
        } else {
            String slotId = presenter.slotId;
            if (slotId != null) {
                presenter.exposeController.getAdByJson(slotId, presenter.adType, adCallback);
            } else {
                AdPageListener pageListener = presenter.pageListener;
                if (pageListener != null) {
                    presenter.exposeController.getAd2(pageListener.showId, pageListener.vid, presenter.adType, adCallback);
                } else {
                    presenter.exposeController.getAd2(null, null, presenter.adType, adCallback);
                }
            }
        }
    }
}
