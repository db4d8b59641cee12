/*
 * Drives an ad card inside a short-video feed. It binds an ad item's fields to the card view,
 * renders small and full ad templates, plays timed reveal animations as playback advances, and
 * mirrors an app download's progress on the card. bindData must run first: it stores feedItem and
 * adItem and creates cardView, which the lifecycle methods read, and each of those methods returns
 * early when the feed item carries no ad. onVisible subscribes a download listener by package name
 * and a connectivity receiver, and onInvisible removes them and resets the card. Clicks from
 * native views and from template events both lead to handleAdAction plus a click report whose part
 * name depends on the kind of ad.
 */
package app.smallvideo.adcard;

import app.core.video.smallvideo.card.BaseCardHolder;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.android.smallvideo.network.Network;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.kubus.EventBus;

import app.common.helpers.MiscUtils;
import app.download.task.DownloadInfo;
import app.download.task.DownloadTaskManager;
import app.download.task.listener.DownloadListener;
import app.feed.util2.FeedUtils;
import app.feed.util2.ImageUtils;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.seriescard.AdCardViewImpl;
import app.smallvideo.seriescard.FollowBindListener;
import app.smallvideo.seriescard.FullAdRenderListener;
import app.smallvideo.seriescard.HideOnAnimEndListener;
import app.smallvideo.seriescard.SmallAdRenderListener;
import app.smallvideo.track.AdTrackReporter;
import ad.adapter.AdItem2;
import androidx.core.util.Pair;
import render.size.data.FloatTemplateData;
import pay.util.PayUtils;
import smallvideo.feed.card.callback.ItemActionListener;

/**
 * 广告卡片
 */
public class AdCardHolder extends BaseCardHolder<AdCardViewImpl> implements View.OnClickListener, ItemActionListener {
    /**
     * Last item passed to bindData; every lifecycle method checks it again with FeedUtils.hasAd
     * before touching the card.
     */
    public FeedItemValue feedItem;

    /**
     * Each flag is set inside a runnable posted by onScrollProgress so its scene animation is not
     * posted again; resetState and the replay branch of onSubtitleLongClick clear both so the
     * scenes can replay.
     */
    public boolean secondAnimPlayed = false;
    public boolean firstAnimPlayed = false;
    /**
     * These are thresholds in onScrollProgress units. The defaults 1000 and 2000 are replaced in
     * bindData by fragment values in seconds times 1000, so a value of 3 gives 3000.
     */
    public int secondSceneChangeTime = 1000;
    public int thirdSceneChangeTime = 2000;
    /**
     * True until onVisible runs and set back by onInvisible. The card is reset only on the first
     * onVisible after that, and onInvisible unregisters the receiver only while this is false.
     */
    public boolean firstShow = true;
    public AdItem2 adItem = null;
    /**
     * Written by NetworkCheckTask; onProgress compares it with the listener's own last seen type
     * to decide on the mobile-network toast.
     */
    public Network.Type networkType = Network.Type.UNKNOWN;
    /**
     * Forwards download events for the ad's package to the holder's card view. Progress becomes a
     * 0–100 percentage, and cancel, failure, done and complete all set -1. It holds a strong
     * reference to its holder.
     */
    private static class AdDownloadListener implements DownloadListener {
        /**
         * Network type seen at the previous progress tick, written both by onProgress and by
         * NetworkCheckTask.
         */
        Network.Type lastNetworkType;
        private final AdCardHolder holder;

        AdDownloadListener(AdCardHolder holder) {
            this.holder = holder;
            lastNetworkType = Network.Type.UNKNOWN;
        }

        @Override
        public void onWaiting(DownloadInfo task) {
        }

        @Override
        public void onConnected(DownloadInfo task) {
        }

        @Override
        public void onProgress(DownloadInfo task, long complete, long total) {
            // A zero total would divide by zero, so 0 is shown instead. Otherwise 100*complete is
            // computed in long before dividing, so 512 of 2048 gives 25.
            if (total == 0) {
                holder.cardView.setProgress(0);
            } else {
                holder.cardView.setProgress((int) (100 * complete / total));
            }
            // The toast fires when the holder's type differs from the one recorded at the last
            // tick and is not Wi-Fi. For example, UNKNOWN then MOBILE gives one toast, and steady
            // MOBILE ticks after that stay quiet because the type is remembered below.
            if (lastNetworkType != holder.networkType && holder.networkType != Network.Type.WIFI) {
                holder.postToUi(new Runnable() {
                    @Override
                    public void run() {
                        ShortVideoUtils.showToast("已开始下载，您正处在4g/5g网络环境下");
                    }
                });
            }
            lastNetworkType = holder.networkType;
        }

        @Override
        public void onPause(DownloadInfo task, boolean isPaused) {
        }

        /**
         * Runs on the UI thread at download start. It reads the current network type, toasts if it
         * is MOBILE, and stores the type in both listener and holder so the next progress tick
         * sees no change. It then zeroes the progress bar.
         */
        private static class NetworkCheckTask implements Runnable {
            private final AdDownloadListener listener;

            public NetworkCheckTask(AdDownloadListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                // Without any context UNKNOWN is stored and no toast is shown.
                Network.Type type = Network.Type.UNKNOWN;
                if (listener.holder.getContext2() != null) {
                    type = PayUtils.getNetworkType(listener.holder.getContext2());
                    if (type == Network.Type.MOBILE) {
                        ShortVideoUtils.showToast("已开始下载，您正处在4g/5g网络环境下");
                    }
                }
                listener.lastNetworkType = type;
                listener.holder.networkType = type;
                listener.holder.cardView.setProgress(0);
            }
        }

        /**
         * Posted to the UI thread, since it reads the logo view. It caches the logo on
         * cardView.logoBitmap so later starts reuse the same copy.
         */
        private static class BitmapCaptureTask implements Runnable {
            private final AdDownloadListener listener;

            public BitmapCaptureTask(AdDownloadListener listener) {
                this.listener = listener;
            }

            @Override
            public void run() {
                AdItem2 item = listener.holder.adItem;
                // No install notification without a package name; the bitmap passed may still be
                // null when there is no logo view or no drawing cache.
                if (item != null && !TextUtils.isEmpty(item.getPackageName())) {
                    DownloadTaskManager manager = DownloadTaskManager.getInstance();
                    String packageName = listener.holder.adItem.getPackageName();
                    String displayName = listener.holder.adItem.getDisplayName();
                    AdCardViewImpl cardView = listener.holder.cardView;
                    Bitmap bitmap = cardView.logoBitmap;
                    if (bitmap == null) {
                        // 从logo的绘制缓存中复制一份图标
                        ImageView logoView = cardView.logoView;
                        if (logoView != null) {
                            // The drawing cache is enabled only long enough to copy it. The
                            // ARGB_8888 copy stays usable after the cache is released when caching
                            // is switched off again.
                            logoView.setDrawingCacheEnabled(true);
                            Bitmap cache = cardView.logoView.getDrawingCache();
                            cardView.logoBitmap = cache != null ? cache.copy(Bitmap.Config.ARGB_8888, false) : null;
                            cardView.logoView.setDrawingCacheEnabled(false);
                            bitmap = cardView.logoBitmap;
                        } else {
                            bitmap = null;
                        }
                    }
                    // The bitmap can still be null here, either from a missing logo view or an
                    // empty cache.
                    manager.showInstallNotification(packageName, displayName, bitmap);
                }
            }
        }

        @Override
        public void onStart(DownloadInfo task) {
            // onStart touches no views itself; both steps are handed to postToUi.
            holder.postToUi(new NetworkCheckTask(this));
            holder.postToUi(new BitmapCaptureTask(this));
        }


        @Override
        public void onDone(DownloadInfo task) {
            holder.postToUi(new Runnable() {
                @Override
                public void run() {
                    ShortVideoUtils.showToast("已安装");
                }
            });
            // Unlike the other end states, done also posts the installed toast to the UI thread;
            // the progress value itself is set directly here.
            holder.cardView.setProgress(-1);
        }

        @Override
        public void onCancel(DownloadInfo task) {
            holder.cardView.setProgress(-1);
        }

        @Override
        public void onComplete(DownloadInfo task, boolean success, long size, String errorMsg) {
            holder.cardView.setProgress(-1);
        }

        @Override
        public void onFailed(DownloadInfo task, int errno, String errMsg) {
            // Failed, installed, cancelled and finished all set progress to -1.
            holder.cardView.setProgress(-1);
        }
    }

    /**
     * Created once per holder and reused across binds. onVisible adds it to
     * DownloadTaskManager.tagListeners under the ad's package name, and onInvisible removes it by
     * the same name.
     */
    public DownloadListener downloadListener = new AdDownloadListener(this);

    public AdCardHolder(View view, String pageName, int viewType) {
        super(view, pageName, viewType);
    }


    /**
     * If the item holds an ad, it fills cardView from the ad item. The app name and version row is
     * filled only for download ads. It sets logo, source, description and title, and sets style 2
     * for download ads and 1 otherwise. It then renders the small and full templates, reads scene
     * timing, wires click listeners and shows the card. With no ad, it only hides an existing card
     * view.
     */
    @Override
    public void bindData(final FeedItemValue feedItem) {
        this.feedItem = feedItem;
        if (FeedUtils.hasAd(feedItem)) {
            adItem = FeedUtils.getAdItem(feedItem);
            // The card view is created once and kept across rebinds, while presenter is reassigned
            // on every bind.
            if (cardView == null)
                cardView = createCardView(parentView, cardKey, cardType);
            if (cardView != null) {
                cardView.presenter = this;
                // Without smallAdView, no field is bound and no template is rendered; only timing,
                // listeners and show still run.
                if (cardView.smallAdView != null && adItem != null) {
                    if (!adItem.isDownloadAd()) {
                        if (cardView.downloadInfoView != null) {
                            cardView.downloadInfoView.setVisibility(View.GONE);
                        }
                    } else {
                        cardView.downloadInfoView.setVisibility(View.VISIBLE);
                        if (cardView.appNameView != null) {
                            cardView.appNameView.setText(adItem.getAppName());
                        }
                        if (cardView.appInfoView != null) {
                            cardView.appInfoView.setText(adItem.getAppVersion() + " | " + adItem.getPublishDate() + "发布");
                        }
                    }
                    ImageUtils.loadImage(cardView.logoView, adItem.getLogoUrl());
                    cardView.sourceView.setText(adItem.getSource());
                    String description = adItem.getDescription();
                    // An empty description leaves whatever text the view already had.
                    if (cardView.descView != null && !TextUtils.isEmpty(description)) {
                        cardView.descView.setText(description);
                    }
                    cardView.titleView.setText(adItem.getTitle());
                    if (adItem.isDownloadAd()) {
                        cardView.adStyle = 2;
                    } else {
                        cardView.adStyle = 1;
                    }
                    cardView.refreshStyle();
                    // The overlay starts transparent; onScrollProgress fades it to full alpha at
                    // the second scene time.
                    cardView.overlayView.setAlpha(0f);
                    if (cardView.smallAdContainer != null) {
                        // The small and full templates get the same four data keys, with
                        // is_download boxed as a Boolean.
                        JSONObject data = new JSONObject();
                        data.put("source", adItem.getSource());
                        data.put("title", adItem.getTitle());
                        data.put("logo_url", adItem.getLogoUrl());
                        data.put("is_download", Boolean.valueOf(adItem.isDownloadAd()));
                        GaiaX.i().h();
                        // The template name set here is the same tag onSubtitleClick compares, so
                        // clicks in this template arrive there as clicks on the ad card.
                        GaiaX.m_2.a_2 builder = new GaiaX.m_2.a_2();
                        builder.a = "yk-smallvideo-small-ad";
                        builder.c_4 = "yk-flow";
                        builder.d = cardView.smallAdContainer;
                        builder.e = data;
                        GaiaX.m_2 params = builder.b();
                        SmallAdRenderListener smallAdListener = new SmallAdRenderListener(cardView);
                        params.o_4 = smallAdListener;
                        // A follow-binding listener is attached only when the ad item asks for
                        // one, and it wraps the render listener of this container.
                        if (adItem.needBindListener()) {
                            params.q = new FollowBindListener(cardView, smallAdListener, adItem);
                        }
                        GaiaX.i().e(params);
                    }
                    if (cardView.fullAdContainer != null) {
                        JSONObject data = new JSONObject();
                        data.put("source", adItem.getSource());
                        data.put("title", adItem.getTitle());
                        data.put("logo_url", adItem.getLogoUrl());
                        data.put("is_download", Boolean.valueOf(adItem.isDownloadAd()));
                        GaiaX.i().h();
                        LoadType loadType = LoadType.ASYNC_NORMAL;
                        View container = cardView.fullAdContainer;
                        // The full template is sized to the whole screen, measured from the
                        // container's context.
                        Float width = (float) ShortVideoUtils.getScreenWidth(container.getContext());
                        Float height = (float) ShortVideoUtils.getScreenHeight(cardView.fullAdContainer.getContext());
                        // This template name is one of the tags onSubtitleLongClick treats as a
                        // replay request.
                        GaiaX.m_2 params = new GaiaX.m_2("yk-smallvideo-full-ad", "", "yk-flow", container.getContext(), container, data,
                                new FloatTemplateData<>(width, height), null);
                        params.j = false;
                        params.k = false;
                        params.a(loadType);
                        params.v = null;
                        params.x = 0;
                        FullAdRenderListener fullAdListener = new FullAdRenderListener(cardView);
                        params.o_4 = fullAdListener;
                        if (adItem.needBindListener()) {
                            params.q = new FollowBindListener(cardView, fullAdListener, adItem);
                        }
                        GaiaX.i().e(params);
                    }
                }
                if (cardContext != null && cardContext.getFragment() != null) {
                    // Fragment values are seconds with defaults 1 and 2, which give the same 1000
                    // and 2000 as the field defaults. Without a fragment, the earlier thresholds
                    // stay.
                    secondSceneChangeTime = PayUtils.getFragmentIntOrDefault(cardContext.getFragment(), "adSecondSceneChangeTime", 1) * 1000;
                    thirdSceneChangeTime = PayUtils.getFragmentIntOrDefault(cardContext.getFragment(), "adThirdSceneChangeTime", 2) * 1000;
                }
                if (cardView.nativeView != null)
                    cardView.nativeView.setOnClickListener(this);
                if (cardView.smallAdView != null)
                    cardView.smallAdView.setOnClickListener(this);
                if (cardView.authorityView != null)
                    cardView.authorityView.setOnClickListener(this);
                if (cardView.privacyView != null)
                    cardView.privacyView.setOnClickListener(this);
                // show runs whenever cardView exists, even if adItem came back null.
                cardView.show();
            }
        } else {
            if (cardView != null) {
                cardView.hide();
            }
        }
    }

    /**
     * The card is reset only on the first call after binding or after onInvisible. If the ad names
     * a package, it subscribes the download listener and registers a connectivity receiver.
     * Exposure with part ad_card is reported on every call that has a card and ad item.
     */
    @Override
    public void onVisible() {
        if (!FeedUtils.hasAd(feedItem)) {
            return;
        }
        if (cardView != null && adItem != null) {
            if (firstShow)
                cardView.reset();
            firstShow = false;
            String packageName = adItem.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                // The listener is keyed by package name, the same key onInvisible passes to
                // removeListener.
                DownloadTaskManager.getInstance().tagListeners.add(new Pair<>(packageName, downloadListener));
                if (getContext2() != null) {
                    IntentFilter intentFilter = MiscUtils.createIntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                    // The receiver is created on first use and kept in networkReceiver, so later
                    // registrations reuse the same instance.
                    getContext2().registerReceiver(networkReceiver == null ? networkReceiver = new ConnectionReceiver(this) : networkReceiver, intentFilter);
                }
            }
            reportExpose("ad_card");
        }
    }

    /**
     * Reverses onVisible. It drops the listener, unregisters the receiver, hides both template
     * containers, resets the card and sets firstShow so the next onVisible resets again.
     */
    @Override
    public void onInvisible() {
        if (!FeedUtils.hasAd(feedItem)) {
            return;
        }
        if (cardView != null && adItem != null) {
            String packageName = adItem.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                DownloadTaskManager.getInstance().removeListener(packageName, downloadListener);
                // firstShow is false only after an onVisible, so the receiver is unregistered only
                // when onVisible ran before this call.
                if (getContext2() != null && networkReceiver != null && !firstShow)
                    getContext2().unregisterReceiver(networkReceiver);
            }
            if (cardView.smallAdContainer != null)
                cardView.smallAdContainer.setVisibility(View.GONE);
            if (cardView.fullAdContainer != null)
                cardView.fullAdContainer.setVisibility(View.GONE);
            cardView.reset();
            firstShow = true;
        }
    }

    @Override
    public void onPause() {
        if (adItem != null) {
            adItem.onPause();
        }
    }

    /**
     * Compares playback progress with the two scene thresholds. A scene is posted only while its
     * flag is false and the holder is not released.
     */
    @Override
    public void onScrollProgress(int progress) {
        if (!FeedUtils.hasAd(feedItem)) {
            return;
        }
        if (cardView == null) {
            return;
        }
        // Scene two fades the overlay in over 1000 ms. With the default thresholds, progress 1200
        // starts only this scene, while 2400 also meets scene three.
        if (progress >= secondSceneChangeTime && !firstAnimPlayed && !released) {
            Handler handler = getHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cardView == null)
                            return;
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView.overlayView, "alpha", 1f);
                        objectAnimator.setDuration(1000);
                        objectAnimator.start();
                        firstAnimPlayed = true;
                    }
                });
            }
        }
        // Scene three depends on the ad kind. Download ads fade in the highlight and tint the
        // source and action colors over 500 ms. Other ads swap the native small view for the
        // rendered small template, but only while that container is still hidden.
        if (progress >= thirdSceneChangeTime && !secondAnimPlayed && !released && feedItem != null) {
            Handler handler = getHandler();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cardView == null)
                            return;
                        if (adItem != null) {
                            if (adItem.isDownloadAd()) {
                                ObjectAnimator.ofFloat(cardView.highlightView, "alpha", 1f).setDuration(500).start();
                                AdCardViewImpl.ColorProperty sourceColor = cardView.sourceColorProperty;
                                ObjectAnimator.ofArgb(cardView.sourceView, sourceColor, (Integer) sourceColor.getTargetColor())
                                        .setDuration(500).start();
                                AdCardViewImpl.ColorProperty actionColor = cardView.actionColorProperty;
                                ObjectAnimator.ofArgb(cardView.actionTextView, actionColor, (Integer) actionColor.getTargetColor())
                                        .setDuration(500).start();
                            } else {
                                if(cardView.smallAdView != null
                                        && cardView.smallAdContainer != null
                                        && cardView.smallAdContainer.getVisibility() == View.GONE) {
                                    cardView.smallAdContainer.setVisibility(View.VISIBLE);
                                    cardView.smallAdContainer.setAlpha(0f);
                                    AnimatorSet animatorSet = new AnimatorSet();
                                    ObjectAnimator nativeAdDisAppearAnim = ObjectAnimator.ofFloat(cardView.smallAdView, "alpha", 1f, 0f);
                                    nativeAdDisAppearAnim.setDuration(500);
                                    ObjectAnimator smallAdAlphaAnim = ObjectAnimator.ofFloat(cardView.smallAdContainer, "alpha", 0f, 1f);
                                    ObjectAnimator smallAdScaleXAnim = ObjectAnimator.ofFloat(cardView.smallAdContainer, "scaleX", 0.9f, 1f);
                                    ObjectAnimator smallAdScaleYAnim = ObjectAnimator.ofFloat(cardView.smallAdContainer, "scaleY", 0.9f, 1f);
                                    smallAdAlphaAnim.setDuration(500);
                                    smallAdScaleXAnim.setDuration(500);
                                    smallAdScaleYAnim.setDuration(500);
                                    // The template fades in and scales from 0.9 to 1 together,
                                    // after the 500 ms fade-out of the native view, so the whole
                                    // swap takes 1000 ms.
                                    animatorSet.play(smallAdAlphaAnim).with(smallAdScaleXAnim).with(smallAdScaleYAnim).after(nativeAdDisAppearAnim);
                                    animatorSet.start();
                                }
                            }
                        }
                        // Set even when adItem is null or the container was already visible, so
                        // the scene is not attempted again.
                        secondAnimPlayed = true;
                    }
                });
            }
        }
    }

    /**
     * After playback ends, it reports the after exposure and hides the native small view. It then
     * fades out the small template and fades in the full-screen template, 200 ms each in sequence.
     * The fade runs only when both containers exist and the full one is still hidden.
     */
    @Override
    public void showAfterPlay() {
        if (!FeedUtils.hasAd(feedItem)) {
            return;
        }
        if (cardView == null) {
            return;
        }
        reportExpose("after");
        if (cardView.smallAdView != null)
            cardView.smallAdView.setVisibility(View.GONE);
        if(cardView.smallAdContainer != null && cardView.fullAdContainer != null && cardView.fullAdContainer.getVisibility() == View.GONE){
            cardView.fullAdContainer.setVisibility(View.VISIBLE);
            cardView.fullAdContainer.setAlpha(0f);
            ObjectAnimator smallAdDisappearAnim = ObjectAnimator.ofFloat(cardView.smallAdContainer, "alpha", 1f, 0f);
            smallAdDisappearAnim.setDuration(200);
            ObjectAnimator fullAdAlphaAnim = ObjectAnimator.ofFloat(cardView.fullAdContainer, "alpha", 0f, 1f);
            fullAdAlphaAnim.setDuration(200);
            AnimatorSet nativeAdGroup = new AnimatorSet();
            nativeAdGroup.play(fullAdAlphaAnim).after(smallAdDisappearAnim);
            nativeAdGroup.start();
            nativeAdGroup.addListener(new HideOnAnimEndListener(cardView));
        }
    }

    /**
     * Hides both templates, resets the card and clears both scene flags so onScrollProgress can
     * play them again; firstShow is left unchanged.
     */
    @Override
    public void resetState() {
        if (!FeedUtils.hasAd(feedItem)) {
            return;
        }
        if (cardView != null) {
            if (cardView.smallAdContainer != null)
                cardView.smallAdContainer.setVisibility(View.GONE);
            if (cardView.fullAdContainer != null)
                cardView.fullAdContainer.setVisibility(View.GONE);
            cardView.reset();
            firstAnimPlayed = false;
            secondAnimPlayed = false;
        }
    }

    /**
     * Created in onVisible with this holder and reused on every later visibility cycle.
     */
    public BroadcastReceiver networkReceiver;

    /**
     * Prefers the fragment's context and falls back to the card root view's; it returns null when
     * neither exists, and callers check that before acting or registering.
     */
    public final Context getContext2() {
        if (cardContext != null && cardContext.getFragment() != null && cardContext.getFragment().getContext() != null)
            return cardContext.getFragment().getContext();
        else if (cardView != null && cardView.rootView != null && cardView.rootView.getContext() != null)
            return cardView.rootView.getContext();
        return null;
    }

    /**
     * Does nothing without a context or an ad item; what the action does is left to the ad item.
     */
    public void handleAdAction() {
        if (getContext2() != null && adItem != null)
            adItem.startAction(getContext2());
    }

    @Override
    public DownloadListener getDownloadListener() {
        return downloadListener;
    }

    /**
     * Handles template clicks. The button tag runs the action and reports by ad kind, testing app
     * download first, then download, else learnmore. A click on the small template reports
     * ad_card, and other tags are ignored.
     */
    @Override
    public void onSubtitleClick(String tag) {
        if ("button".equals(tag)) {
            handleAdAction();
            if (adItem != null) {
                if (adItem.isAppDownload())
                    reportClick("download");
                else if (adItem.isDownloadAd())
                    reportClick("direct_download");
                else
                    reportClick("learnmore");
            }
        } else if ("yk-smallvideo-small-ad".equals(tag)) {
            handleAdAction();
            reportClick("ad_card");
        }
    }

    /**
     * Handles long-click events from the full template. Replay tags post the replay event, clear
     * both scene flags and report after_replay. Any other tag reports an after_ part, posts the
     * replay event only for download ads, and then runs the ad action.
     */
    @Override
    public void onSubtitleLongClick(String tag) {
        if ("replay-content".equals(tag) || "yk-smallvideo-full-ad".equals(tag)) {
            EventBus eventBus = cardContext.getFragment().getPageContext().getEventBus();
            // The replay event is posted only when the page supplies an event bus; the scene flags
            // are cleared either way.
            if (eventBus != null) {
                MiscUtils.postEvent("kubus://smallvideo/replay_ad", eventBus);
            }
            firstAnimPlayed = false;
            secondAnimPlayed = false;
            reportClick("after_replay");
        } else {
            if ("button".equals(tag)) {
                if (adItem != null) {
                    if (adItem.isAppDownload())
                        reportClick("after_download");
                    else if (adItem.isDownloadAd())
                        reportClick("after_direct_download");
                    else
                        reportClick("after_learnmore");
                }
            } else if ("logo-img".equals(tag)) {
                reportClick("after_uploader");
            } else if ("title".equals(tag) || "subtitle".equals(tag)) {
                reportClick("after_ad_card");
            }
            if (adItem != null && adItem.isDownloadAd()) {
                EventBus eventBus = cardContext.getFragment().getPageContext().getEventBus();
                if (eventBus != null) {
                    MiscUtils.postEvent("kubus://smallvideo/replay_ad", eventBus);
                }
            }
            handleAdAction();
        }
    }

    /**
     * Skipped when there is no card context or fragment; otherwise it sends the part together with
     * the feed item and the card's list position.
     */
    public final void reportExpose(String part) {
        if (cardContext == null || cardContext.getFragment() == null) {
            return;
        }
        AdTrackReporter.trackExpose(null, cardContext.getFragment(), feedItem, cardContext.getPosition(), part);
    }

    public final void reportClick(String part) {
        if (cardContext == null || cardContext.getFragment() == null) {
            return;
        }
        AdTrackReporter.trackClick(null, cardContext.getFragment(), feedItem, cardContext.getPosition(), part);
    }

    /**
     * Native clicks mirror onSubtitleClick: the button and native card run the action with their
     * reports, and the follow views report uploader. For download ads, the authority and privacy
     * views then open their pages.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.svf_ad_button) {
            handleAdAction();
            if (adItem != null) {
                if (adItem.isAppDownload())
                    reportClick("download");
                else if (adItem.isDownloadAd())
                    reportClick("direct_download");
                else
                    reportClick("learnmore");
            }
        } else if (v.getId() == R.id.svf_ad_native) {
            handleAdAction();
            reportClick("ad_card");
        } else if (v.getId() == R.id.svf_feed_follow_icon || v.getId() == R.id.svf_follow_lottie || v.getId() == R.id.svf_feeds_follow_guide) {
            handleAdAction();
            reportClick("uploader");
        }
        // This check is separate from the chain above; for download ads it routes the authority
        // and privacy views to their pages.
        if (getContext2() != null && adItem != null && adItem.isDownloadAd()) {
            if (v.getId() == R.id.svf_ad_6f_authority)
                adItem.openAuthorityPage(getContext2());
            else if (v.getId() == R.id.svf_ad_6f_privacy) {
                adItem.openPrivacyPage(getContext2());
            }
        }
    }
}
