/*
 * Extends the banner video card presenter with casting-ad support, which exists only for page ad
 * type 1020. For that type alone the constructor creates a CastingAdHandlerImpl, and each override
 * null-checks it before use. onAdLoaded shows the ad view, binds the current item, gives the
 * handler the ad info and starts casting. onEvent turns outer event URIs into handler state: the
 * multiple-banner flag, a one-time init, play-time updates that move currentIndex forward to later
 * items, and completion. onPause and onResume take the handler off DownloadManager2 and put it
 * back, pausing and resuming it around that. bindAdItem fills tracking parameters, then either
 * renders a static template or points the video player at the item's URL and starts it.
 */
package ad.banner.presenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import banner.ad.card.BannerVideoCardAdPlayer;
import banner.ad.card.StateCallback;
import c.q0.i7.a.h.CastingAdHandler;
import c.q0.i7.a.h.CastingAdHandlerImpl;
import app.ad.banner.card.contract.AdContainer;
import app.ad.banner.card.contract.AdPlayerController;
import ad.banner.view.BannerVideoCardAdView;
import ad.banner.controller.BannerAdManager;
import ad.casting.banner.BaseNovelBannerAdView;
import ad.callback.AdEventListener;
import ad.interact.AdInteractLoadHelper;
import ad.util.AdUtil;
import app.ads.feed.player.listener.AdPageListener;
import c.q0.n.i.SpmHolder;
import app.ad.download.DownloadManager2;
import app.ad.util3.OneAdMarker;
import app.flags.DebugFlags;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.utils.IntentParams;

import androidx.fragment.app.FragmentActivity;

import java.util.List;
import java.util.Map;

public class BannerVideoCardAdPresenter2 extends BannerVideoCardAdPresenter implements OneAdMarker {
    public CastingAdHandler castingAdHandler;

    public BannerVideoCardAdPresenter2(FragmentActivity hostActivity, int pageAdType, String adSlotId, AdContainer adContainer, AdPageListener adPageListener) {
        super(hostActivity, pageAdType, adSlotId, adContainer, adPageListener);
        // For any other page type castingAdHandler stays null, so every casting branch in this
        // class is skipped.
        if (pageAdType == 1020) {
            this.castingAdHandler = new CastingAdHandlerImpl(this);
        }
    }

    @Override
    public void onAdLoaded(View view, float viewScale) {
        ((BannerVideoCardAdView) this.containerView).showAd(view, viewScale);
        // Passing true means loading alone does not notify the exposure manager or call
        // onAdVisible.
        bindAdItem(this.advItem, true);
        CastingAdHandler castingAdHandler = this.castingAdHandler;
        if (castingAdHandler != null) {
            AdvInfo advInfo = this.advInfo;
            // The cast holds because the constructor is the only place shown that assigns
            // castingAdHandler, and it always assigns a CastingAdHandlerImpl.
            CastingAdHandlerImpl handler = (CastingAdHandlerImpl) castingAdHandler;
            // advInfo is handed over before startCasting so the handler works from the ad list
            // just loaded.
            handler.advInfo = advInfo;
            handler.startCasting();
        }
        // onEnter fires only after the view is shown, the item is bound and casting has started.
        StateCallback stateCallback = this.callback;
        if (stateCallback != null) {
            stateCallback.onEnter();
        }
    }

    @Override
    public void onEvent(String eventType, Object data) {
        CastingAdHandler castingAdHandler = this.castingAdHandler;
        if (castingAdHandler != null) {
            CastingAdHandlerImpl handler = (CastingAdHandlerImpl) castingAdHandler;
            IntentParams params;
            // A payload that is not a Map gives null params, and every branch below requires
            // params, so such events are ignored.
            if (data instanceof Map) {
                params = new IntentParams((Map) data);
            } else {
                params = null;
            }
            if ("ykad://outerEvent/BANNER_AD_INIT_EXTRAS".equals(eventType) && params != null) {
                // The flag is true only when castingBannerMultiple is exactly "1"; any other
                // value, including null, makes it false.
                handler.multipleBanner = "1".equals(params.getString("castingBannerMultiple"));
            } else if ("ykad://outerEvent/OTT_CASTING_ON_INIT_AD".equals(eventType) && params != null && !handler.initialized) {
                String log = "fireEvent: " + eventType + ", data = " + data;
                // A missing castingAdType defaults to 2, a type that the time-update branch never
                // acts on.
                handler.castingType = params.getInt("castingAdType", 2);
                handler.startCasting();
                // initialized is set after startCasting, so later init events fail the check above
                // and are ignored.
                handler.initialized = true;
            } else if ("ykad://outerEvent/OTT_CASTING_ON_UPDATE_AD_CURRENT_TIME".equals(eventType) && params != null
                    && handler.castingType == 1) {
                if (handler.isActive()) {
                    String log = "fireEvent: " + eventType + ", data = " + data + ", hasComplete = " + handler.hasComplete
                            + ", castingType = " + handler.castingType;
                    // Once the complete event has set hasComplete, time updates no longer switch
                    // items.
                    if (!handler.hasComplete && handler.castingType != 2) {
                        List<Integer> adStartTimes = handler.adStartTimes;
                        // Switching needs a non-empty list of start times and a handler that is
                        // not suspended.
                        if (adStartTimes != null && !adStartTimes.isEmpty() && !handler.suspended) {
                            int index = 0;
                            int currentAdTs = params.getInt("currentAdTs", 0);
                            // An update is skipped when adCountDuration is 0 or the time is below
                            // lastAdTs; equal times pass, and lastAdTs only moves forward.
                            if (params.getInt("adCountDuration", 0) != 0 && handler.lastAdTs <= currentAdTs && handler.advInfo != null) {
                                handler.lastAdTs = currentAdTs;
                                // When the last item is already current there is nothing to switch
                                // to.
                                if (handler.currentIndex.get() < handler.advInfo.getAdCount() - 1) {
                                    // count the ad start times already reached by the current play time
                                    for (; index < handler.adStartTimes.size() && currentAdTs >= handler.adStartTimes.get(index).intValue(); index++) {
                                    }
                                    // Example: with adStartTimes [0, 15, 30] and currentAdTs 20
                                    // the loop stops at index 2; if currentIndex is below 2 and
                                    // the ad count is above 2, item 2 becomes current. The index >
                                    // currentIndex test means a switch only ever goes forward.
                                    if (index > handler.currentIndex.get() && index >= 0 && index < handler.advInfo.getAdCount()) {
                                        handler.currentIndex.set(index);
                                        // The new item comes from advInfo's item list at the
                                        // updated index and is then handed to the handler to
                                        // display.
                                        handler.currentItem = handler.advInfo.getAdvItemList().get(handler.currentIndex.get());
                                        handler.switchToItem(handler.currentItem);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if ("ykad://outerEvent/OTT_CASTING_ON_AD_COMPLETE".equals(eventType) && params != null) {
                String log = "fireEvent: " + eventType + ", data = " + data;
                // This flag stops any further time-driven item switching.
                handler.hasComplete = true;
            }
        }
    }

    @Override // ad.banner.presenter.BannerVideoCardAdPresenter
    public void onPause(Event event) {
        super.onPause(event);
        CastingAdHandler castingAdHandler = this.castingAdHandler;
        if (castingAdHandler != null) {
            CastingAdHandlerImpl handler = (CastingAdHandlerImpl) castingAdHandler;
            // The handler is unregistered from network callbacks while paused. onResume registers
            // it again.
            DownloadManager2.INSTANCE.removeListener(handler);
            // Pausing the handler comes after it is removed as a listener, so callbacks stop
            // first.
            handler.pause();
        }
    }

    @Override // ad.banner.presenter.BannerVideoCardAdPresenter
    public void onResume(Event event) {
        super.onResume(event);
        CastingAdHandler castingAdHandler = this.castingAdHandler;
        if (castingAdHandler != null) {
            CastingAdHandlerImpl handler = (CastingAdHandlerImpl) castingAdHandler;
            // The handler is added back as a listener before it is resumed.
            DownloadManager2.INSTANCE.addListener(handler);
            handler.resume();
        }
    }

    /**
     * Makes advItem current. A null item is ignored. Special templates render a static view and
     * release the player. Other templates need containerView, or nothing after the tracking step
     * happens. With skipExposure false, the exposure manager and onAdVisible are also notified.
     */
    public void bindAdItem(AdvItem advItem, boolean skipExposure) {
        if (advItem != null) {
            // The field is set first so that the tracking block below reads the new item.
            this.advItem = advItem;
            // Tracking values are written only when advInfo has items; keys from an earlier bind
            // are not removed and keep their old values otherwise.
            if (AdUtils.hasAdItems(this.advInfo) && this.advItem != null) {
                this.trackParams.put("adType", String.valueOf(this.advInfo.getType()));
                this.trackParams.put("ca", String.valueOf(this.advItem.getCastId()));
                this.trackParams.put("reqid", this.advInfo.getRequestId());
                this.trackParams.put("vid", resolveVideoUrl(this.advItem));
                this.trackParams.put("PST", String.valueOf(this.advItem.getPosition()));
                // The spm value is the page spm with a fixed suffix appended.
                this.trackParams.put("spm", AdUtil.getSpmCnt(this.context) + ".novel_ad_sdk.replay");
                this.trackParams.put("spm-url", SpmHolder.params.get("spm-url"));
            }
            updateMaxPlayDuration();
            if (!AdUtils.isSpecialTemplate(this.advInfo, this.advItem)) {
                if (this.containerView != null) {
                    // Items with action mode 1 get a new web view helper on every bind, attached
                    // only if the layout has the web view container.
                    if (this.advItem.getActionMode() == 1) {
                        this.webViewController = new AdInteractLoadHelper(this.context, this.advItem);
                        FrameLayout frameLayout = (FrameLayout) ((BannerVideoCardAdView) this.containerView).rootView.findViewById(R.id.novel_banner_webview_container);
                        if (frameLayout != null) {
                            this.webViewController.initWebView(frameLayout);
                        }
                    }
                    if (!skipExposure) {
                        BannerAdManager bannerAdManager = this.exposeController;
                        if (!(bannerAdManager == null || this.advItem == null)) {
                            // The exposure manager and its loader both get the new item before
                            // onAdVisible fires.
                            bannerAdManager.advItem = advItem;
                            BaseNovelBannerAdView baseNovelBannerAdView = bannerAdManager.adLoader;
                            if (baseNovelBannerAdView != null) {
                                baseNovelBannerAdView.setAdvItem(advItem);
                            }
                        }
                        AdEventListener actionListener = this.actionListener;
                        if (actionListener != null) {
                            actionListener.onAdVisible(((BannerVideoCardAdView) this.containerView).rootView, this.scale);
                        }
                    }
                    // The previous video is stopped and the play limiter is reset to state 1
                    // before the new URL is loaded.
                    AdPlayerController adPlayerController = this.playerAdapter;
                    if (adPlayerController != null) {
                        ((BannerVideoCardAdPlayer) adPlayerController).stop();
                    }
                    this.playLimiter.state = 1;
                    boolean debugEnabled = DebugFlags.enabled;
                    updateViewState();
                    this.videoUrl = resolveVideoUrl(this.advItem);
                    this.advItem.getTemplateId();
                    if (this.advItem.getTradeInteraction() != null) {
                        this.advItem.getTradeInteraction().getType();
                    }
                    // With an empty video URL the player is neither configured nor started, but
                    // the view state is still refreshed below.
                    if (!TextUtils.isEmpty(this.videoUrl)) {
                        if (isAlphaTemplate()) {
                            this.playParams.put("alphaVideo", "1");
                        }
                        ((BannerVideoCardAdPlayer) this.playerAdapter).videoId = this.videoUrl;
                        // fitCenter cropping applies only to ad type 25 with template 100251.
                        if (this.adType == 25 && this.advItem.getTemplateId() == 100251) {
                            this.playParams.put("cutMode", "fitCenter");
                        }
                        // The request id comes from advInfo and falls back to the item's "reqid"
                        // extra; ad_reqid is left out when both are empty.
                        String requestId = this.advInfo != null ? this.advInfo.getRequestId() : null;
                        if (TextUtils.isEmpty(requestId) && this.advItem != null) {
                            requestId = this.advItem.getExtend("reqid");
                        }
                        if (!TextUtils.isEmpty(requestId)) {
                            this.playParams.put("ad_reqid", requestId);
                        }
                        // The player is prepared before it is started; with no player, neither
                        // step runs.
                        AdPlayerController controller = this.playerAdapter;
                        if (controller != null) {
                            ((BannerVideoCardAdPlayer) controller).prepare2();
                            ((BannerVideoCardAdPlayer) this.playerAdapter).start3();
                        }
                    }
                    updateViewState();
                    // The maximum play duration is computed again now that the player holds the
                    // new video.
                    updateMaxPlayDuration();
                    return;
                }
                return;
            }
            // Special templates show a static view, so playParams is cleared and the player is
            // released instead of being started.
            renderAdView();
            this.playParams.clear();
            AdPlayerController controller = this.playerAdapter;
            if (controller != null) {
                ((BannerVideoCardAdPlayer) controller).release4();
            }
        }
    }
}
