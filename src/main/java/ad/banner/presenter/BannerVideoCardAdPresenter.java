/*
 * Drives one banner video card ad. The constructor parses the slot's ad info, creates a
 * BannerVideoCardAdPlayer and registers this presenter on the player's event bus, so the
 * @Subscribe handlers receive view attach and detach, page pause, resume and destroy, and player
 * start, position and completion events. Most handlers check the shared playLimiter before calling
 * play, pause or stop, then call updateViewState so the card view follows the limiter. onAdLoaded
 * runs after construction: it either renders a special template through YkAdGlideView and releases
 * the player, or fills tracking and play parameters and prepares the player. releaseAd tears down
 * the player, bus registration, listeners and web view.
 */
package ad.banner.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import banner.ad.card.BannerVideoCardAdPlayer;
import banner.ad.card.BannerVideoCardAdState;
import banner.ad.card.Interruptible;
import banner.ad.card.MessageListener;
import banner.ad.card.StateCallback;
import app.ad.banner.card.contract.AdContainer;
import app.ad.banner.card.contract.AdPlayerController;
import app.ad.banner.card.contract.AdPlayerHost;
import ad.banner.view.BannerVideoCardAdView;
import activity.stack.ActivityStack;
import app.ad.util3.OneAdLog;
import app.ad.page.spm.SpmHolder;
import app.ads2.AdSdkInitializer2;
import ad.util.AdUtil;
import ad.banner.controller.BannerAdManager;
import ad.callback.AdEventListener;
import app.ads.feed.player.listener.AdPageListener;
import ad.analytics.UtAnalyticsSender;
import ad.interact.AdInteractLoadHelper;
import app.common.helpers.MiscUtils;
import app.fold.util.DisplayUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.noveladsdk.glide.YkAdGlideView;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.resource.widget.YKIconFontTextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class BannerVideoCardAdPresenter implements AdPlayerHost, app.ad.banner.card.contract.AdEventListener {

    public FragmentActivity context;
    public AdPageListener pageListener;
    public BannerAdManager exposeController;
    /**
     * Set to the BannerVideoCardAdPlayer created in the constructor; methods cast it back to that
     * class, so any other AdPlayerController implementation here would make those casts throw
     * ClassCastException.
     */
    public AdPlayerController playerAdapter;
    public int adType;
    /**
     * Handed to the player through getPlayParams; onAdLoaded adds alphaVideo, cutMode and ad_reqid
     * entries, or clears it for special templates.
     */
    public HashMap<String, Object> playParams = new HashMap<>();
    /**
     * Must be a BannerVideoCardAdView at runtime, because every view update casts it to that
     * class.
     */
    public AdContainer containerView;
    /**
     * Null or empty means there is no video: startPlayIfReady and prepare2 are skipped, and
     * updateViewState shows view state 1 instead of 2.
     */
    public String videoUrl;

    public StateCallback callback;

    public AdvInfo advInfo;

    public AdvItem advItem;
    public String slotId;

    /**
     * 外部打断播放的判断。
     */
    public Interruptible interrupter;
    public View view;

    // 广告点击、关闭回调
    public AdEventListener actionListener;

    /**
     * Set by onPause and cleared by onResume; onPlayStart stops any start that arrives while it is
     * true.
     */
    public boolean pagePaused;

    /**
     * Filled in onAdLoaded and sent with forced mute reports from updateMuteState.
     */
    public HashMap<String, String> trackParams = new HashMap<>();

    public MessageListener messageListener;

    /**
     * Shared playback state; play, pause and stop decisions across the handlers go through its
     * checks, so the order in which handlers feed it events matters.
     */
    public BannerVideoCardAdState playLimiter = new BannerVideoCardAdState();

    /**
     * Starts muted; refreshPipState recomputes it once, just before the first start that could be
     * heard.
     */
    public boolean muted = true;

    /**
     * Makes refreshPipState evaluate only once per presenter.
     */
    public boolean firstCheck = true;

    /**
     * Milliseconds of carousel playback allowed before onPlayPositionChange stops it; replaced by
     * the configured value at the end of onAdLoaded.
     */
    public int maxPlayDuration = 6000;

    public float scale;

    public AdInteractLoadHelper webViewController;

    /**
     * Posted on the player's bus by releaseAd just before this presenter unregisters.
     */
    private static final String onAdClose = "kubus://banner/ad/on_ad_close";

    public static final String onAdPlayerStop = "BannerAdOnPlayerStop";

    private static final int ALPHA_VIDEO = 505;

    private static final int BRAND_STRATEGY = 110440;

    public final HashMap<String, Object> extraParams = new HashMap<>();

    public BannerVideoCardAdPresenter(FragmentActivity context, int adType, String slotId,
                                      AdContainer videoCardAdView, AdPageListener pageListener) {
        this.context = context;
        this.slotId = slotId;
        this.containerView = videoCardAdView;
        AdSdkInitializer2.INSTANCE.initialize();
        exposeController = new BannerAdManager(this.context);
        this.adType = adType;
        this.pageListener = pageListener;
        // setAdInfo runs while playerAdapter is still null, which is why the player's adInfo is
        // assigned explicitly once the player exists.
        AdvInfo advInfo = AdUtils.parseAdInfo(slotId);
        setAdInfo(advInfo);
        // Image ads leave videoUrl null here; onAdLoaded may later fill it from resolveVideoUrl.
        if (this.advItem != null && !"img".equals(this.advItem.getResType())) {
            videoUrl = AdUtils.encodeVid(this.advItem.getVideoId());
        }

        BannerVideoCardAdPlayer player = new BannerVideoCardAdPlayer(this.context, videoUrl, this, this.adType);
        playerAdapter = player;
        player.adInfo = this.advInfo;
        // Registration is what routes the kubus events to the @Subscribe handlers of this class.
        player.getEventBus().register(this);
    }

    /**
     * 大屏且屏幕宽度超过406dp时返回406dp对应的像素值，否则返回-1。
     */
    public static int getCardMaxWidth(Context context) {
        int maxWidth = DisplayUtils.dp2px(context, 406.0F);
        if (DisplayUtils.isLargeScreen(context) && DisplayUtils.getScreenWidth(context) > maxWidth) {
            return maxWidth;
        }
        return -1;
    }

    public void renderAdView() {
        // Used only for special templates: the card's ad container is emptied and replaced by a
        // YkAdGlideView that renders the serialized advInfo itself.
        YkAdGlideView glideView = new YkAdGlideView(context, null);
        ViewGroup container = ((BannerVideoCardAdView) containerView).adContainer;
        glideView.bannerRecyclerView = null;
        glideView.bannerContainer = container;
        // When adContainer is null the glide view is still loaded and given a listener but is
        // never attached.
        if (container != null) {
            // 清楚ViewGroup中的View
            container.removeAllViews();
            container.addView(glideView, glideView.getLayoutParams());
            glideView.parentContainer = container;
        }
        // 设置广告的数据 AdvInfo
        glideView.loadAd(1020, JSON.toJSONString(advInfo));
        // 设置广告的interaction的监听器来监听用户在广告中的交互事件
        glideView.setAdInteractionListener(new BannerAdInteractionListener(this));
        glideView.setupAdapter();
    }

    public final void updateMuteState(boolean force) {
        BannerVideoCardAdPlayer player = (BannerVideoCardAdPlayer) playerAdapter;
        player.updateMuteState(this.muted, player.playerContext);
        FrameLayout layout = ((BannerVideoCardAdView) containerView).adContainer;
        if (layout != null) {
            TextView muteIcon = (YKIconFontTextView) layout.findViewById(R.id.novel_banner_mute_icon);
            if (muteIcon != null) {
                muteIcon.setText(Html.fromHtml(muted ? "&#58994;" : "&#59021;"));
            }
        }
        // Only forced calls send the mute analytics event; the calls from onPlayStart pass false,
        // so they sync the player and icon silently.
        if (trackParams != null && force) {
            trackParams.put("mute", muted ? "1" : "0");
            UtAnalyticsSender.getInstance().report("page_noveladsdk", 2101, "novel_ad_mute", null, null, trackParams);
        }
    }

    public EventBus getEventBus() {
        return ((BannerVideoCardAdPlayer) playerAdapter).getEventBus();
    }

    /**
     * 获取视频地址：部分模板取backupResUrl，视频素材取resUrl。
     */
    public String resolveVideoUrl(AdvItem item) {
        // Example: a type 1020 item with template 505 returns backupResUrl, template 503 returns
        // null, and any other item with resType "video" returns resUrl.
        if (item.getType() == 1020 && (item.getTemplateId() == 502 ||
            item.getTemplateId() == 505)) {
            return item.getBackupResUrl();
        } else if ((item.getType() == 1020) &&
            (item.getTemplateId() == 503
                || item.getTemplateId() == 501)) {
            return null;
        } else if ("video".equals(item.getResType())){
            return item.getResUrl();
        } else {
            return null;
        }
    }

    /**
     * 动态判断一次静音播放。
     */
    public void refreshPipState() {
        // Only the first call that finds ad items decides muting; after that firstCheck is false
        // and later calls change nothing.
        if (firstCheck && AdUtils.hasAdItems(advInfo)) {
            AdvItem advItem = AdUtils.getFirstValidItem(advInfo);
            // controlStrategy 0 forces muted playback; any other value plays with sound unless
            // some activity in the stack is in picture-in-picture mode.
            if (advItem != null && advItem.getControlStrategy() == 0) {
                muted = true;
            } else {
                // 有Activity处于画中画时静音
                boolean inPictureInPicture = false;
                List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;
                if (activities != null && activities.size() != 0) {
                    Iterator<WeakReference<Activity>> iterator = activities.iterator();
                    while (iterator.hasNext()) {
                        // Entries are weak references, so activities already collected come back
                        // null and are skipped.
                        Activity activity = iterator.next().get();
                        if (activity != null && activity.isInPictureInPictureMode()) {
                            inPictureInPicture = true;
                            break;
                        }
                    }
                }
                muted = inPictureInPicture;
            }
            firstCheck = false;
        }
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return playParams;
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return ((BannerVideoCardAdView) containerView).getVideoContainer();
    }

    public boolean isAlphaTemplate() {
        return advItem == null ? false : advItem.getType() == 1020
            && advItem.getTemplateId() == ALPHA_VIDEO;
    }

    /**
     * 是否为轮播图广告。
     */
    public final boolean isGarvoVio() {
        // Example: adType 25 or any value from 22013 to 22019 returns true, while 1020 or 1056
        // returns false.
        switch (adType) {
            case 25:
            case 22013:
            case 22014:
            case 22015:
            case 22016:
            case 22017:
            case 22018:
            case 22019:
                return true;
        }
        return false;
    }

    /**
     * 轮播图需要手动回到默认状态。
     */
    public void resetLoopView() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BannerVideoCardAdPresenter", "lunboResetView");
        }
        // Only a card whose limiter is in state 5 is reset to view state 1; other states are left
        // alone.
        if (containerView != null && playLimiter.isInState(5)) {
            ((BannerVideoCardAdView) containerView).applyState(1);
        }
    }

    public int getCardDuration() {
        // Template 110440 gives 15 whatever the ad type; a type 1020 ad with any template except
        // 506 also gives 15; everything else, including a null advItem, gives 0.
        if (advItem != null && advItem.getTemplateId() == BRAND_STRATEGY) {
            return 15;
        }
        if (advInfo != null && advInfo.getType() == 1020 && advItem != null &&
            advItem.getTemplateId() != 506) {
            return 15;
        }
        return 0;
    }

    /**
     * 点击时，如果有跳转地址，暂停播放。
     */
    public void onAdClicked() {
        boolean isAvailable = advItem != null && (!TextUtils.isEmpty(advItem.getNavUrl()) || !TextUtils.isEmpty(advItem
            .getNavUrlEx()));
        // Carousel cards already in state 5 are not paused; the click listener below is notified
        // whether or not playback was paused.
        if (isAvailable && (!isGarvoVio() || !playLimiter.isInState(5))
            && playLimiter.isNextState(15, 3)) {
            ((BannerVideoCardAdPlayer) playerAdapter).pause();
        }
        if (actionListener != null) {
            actionListener.onAdClick();
        }
    }

    public void startPlayIfReady() {
        // Needs both limiter transition 20 and a non-empty videoUrl, so an image ad never starts
        // the player here.
        if (playLimiter.hasTransition(20) && !TextUtils.isEmpty(videoUrl)) {
            ((BannerVideoCardAdPlayer) playerAdapter).play();
            // The start report is sent only if the limiter is in state 2 after the play call.
            if (playLimiter.isInState(2)) {
                reportPlayEvent("start", 0);
            }
        }
    }

    public void releaseAd() {
        if (playerAdapter != null) {
            ((BannerVideoCardAdPlayer) playerAdapter).release4();
        }
        // Posts the close event to the player's bus, then detaches this presenter so later player
        // and page events no longer reach it.
        if (getEventBus() != null) {
            getEventBus().post(new Event(onAdClose));
            getEventBus().unregister(this);
        }
        // With the listener cleared, later stopPlayback calls send no stop message.
        messageListener = null;
        if (callback != null) {
            callback.onEnter();
        }
        if (actionListener != null) {
            actionListener.onAdDismiss();
        }
        if (webViewController != null) {
            webViewController.releaseWebView();
        }

    }

    public void setAdInfo(AdvInfo advInfo) {
        this.advInfo = advInfo;
        // advItem is replaced only when the new info has items; info without items keeps the
        // previous advItem.
        if (AdUtils.hasAdItems(this.advInfo)) {
            this.advItem = AdUtils.getFirstValidItem(this.advInfo);
        }
        if (playerAdapter != null) {
            ((BannerVideoCardAdPlayer) playerAdapter).adInfo = this.advInfo;
        }
    }

    public void onEvent(String type, Object object) {
    }

    @Subscribe(eventType = "kubus://banner/ad/on_view_attached", priority = 1, threadMode = ThreadMode.MAIN)
    public void onAttached(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }

        // Carousel types ignore ordinary attach events and go on only for an event of the external
        // try-play type or a null event.
        if (isGarvoVio() && event != null && !"kubus://banner/ad/try_play_video_external".equals(event.type)) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("BannerVideoCardAdPresenter", "onAttached: loop ad not attach outside, return.");
            }
            return;
        }

        startPlayIfReady();
        // A second attempt after startPlayIfReady: resume through isNextState(12, 2), or for
        // carousel types start and report once event 10 is accepted.
        if (playLimiter.isNextState(12, 2)) {
            ((BannerVideoCardAdPlayer) playerAdapter).play();
        } else if (isGarvoVio() && playLimiter.canHandle(10)) {
            ((BannerVideoCardAdPlayer) playerAdapter).play();
            reportPlayEvent("start", 0);
        }
        if (webViewController != null) {
            webViewController.enableInteract();
        }
        if (playLimiter.isInState(2)) {
            if (messageListener != null) {
                messageListener.onMessage("BannerAdOnPlayerStart", null);
            }
        }
    }

    @Subscribe(eventType = "kubus://banner/ad/on_view_detached", priority = 1, threadMode = ThreadMode.MAIN)
    public void onDetached(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }

        // Pauses only when the limiter accepts moving by 13 to state 4; the view state is
        // refreshed either way.
        if (playLimiter.isNextState(13, 4)) {
            ((BannerVideoCardAdPlayer) playerAdapter).pause();
        }
        // 状态更新
        updateViewState();
        if (webViewController != null) {
            webViewController.disableInteract();
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_pause", "kubus://playstate/release_all_player",
        "kubus://activity/notification/on_activity_pause"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPause(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }
        // Type 1020 ads with template 503 ignore every pause event and leave pagePaused false.
        boolean preAdInterrupted = advItem != null && advItem.getType() == 1020 && advItem
            .getTemplateId() == 503;
        if (preAdInterrupted) {
            return;
        }
        pagePaused = true;
        // adType 1056 stops and resets the view to state 1, adType 1020 only pauses, and other
        // types stop when the limiter moves by 14 to state 5.
        if (adType == 1056 && playLimiter.isNextState(15, 3)) {
            stopPlayback();
            ((BannerVideoCardAdView) containerView).applyState(1);
        } else if (adType == 1020 && playLimiter.canHandle(15)) {
            ((BannerVideoCardAdPlayer) playerAdapter).pause();
        } else if (playLimiter.isNextState(14, 5)) {
            stopPlayback();
        }
        updateViewState();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayComplete(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }
        // The boolean result is not used; the call only feeds event 17 to the limiter before the
        // view refresh and the end report.
        playLimiter.canHandle(17);
        updateViewState();
        if (messageListener != null) {
            messageListener.onMessage(onAdPlayerStop, null);
        }
        reportPlayEvent("end", 0);
    }

    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayPositionChange(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }

        // The first position update after transition 20 is handled as a start, so onPlayStart's
        // checks run before the position checks.
        if (playLimiter.hasTransition(20)) {
            onPlayStart(event);
        }

        int currentPosition = 0;
        // currentPosition stays 0 unless the event data is a map holding an Integer, so a
        // malformed event never triggers the duration cut-off.
        if (event != null && event.data instanceof HashMap
            && ((HashMap) event.data).get("currentPosition") instanceof Integer) {
            currentPosition = (int) ((HashMap) event.data).get("currentPosition");
        }

        // Branch order matters: an interruption wins, then states 4 or 3 pause, state 5 stops, any
        // state other than 2 stops, and only a card in state 2 reaches the carousel duration
        // check.
        boolean interrupted = interrupter != null && interrupter.interrupt();
        if (interrupted && playLimiter.canHandle(17)) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("BannerVideoCardAdPresenter", "onPlayPositionChange: interrupted");
            }
            stopPlayback();
        } else if (playLimiter.isInState(4, 3)) {
            ((BannerVideoCardAdPlayer) playerAdapter).pause();
        } else if (playLimiter.isInState(5)) {
            stopPlayback();
        } else if (!playLimiter.isInState(2)) {
            // 不是播放中状态，停止播放
            if (OneAdLog.debugEnabled) {
                new Throwable(MiscUtils.newBuilder("BannerVideoCardAdPresenter: Banner Ad is playing, but the state is ")
                    .append(playLimiter.state).toString()).printStackTrace();
            }
            stopPlayback();
        } else if (isGarvoVio() && currentPosition > maxPlayDuration) {
            // 轮播图超过最大播放时长结束播放
            if (playLimiter.canHandle(17)) {
                // Example: with the default maxPlayDuration of 6000, a carousel card at position
                // 6500 stops here and reports a play end with state 2.
                stopPlayback();
                reportPlayEvent("end", 2);
            }
        }
        // 状态更新
        updateViewState();
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayStart(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }

        // A start is reported only when event 20 is accepted and the limiter is in state 2.
        if (playLimiter.canHandle(20) && playLimiter.isInState(2)) {
            reportPlayEvent("start", 0);
        }
        // State 4 pauses but still syncs mute; any state other than 2, or a paused page, stops;
        // otherwise an interruption or lost window focus stops, and only the remaining case emits
        // the start message.
        if (playLimiter.isInState(4)) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("BannerVideoCardAdPresenter", "onPlayStart: pause.");
            }
            ((BannerVideoCardAdPlayer) playerAdapter).pause();
            refreshPipState();
            updateMuteState(false);
        } else if (!playLimiter.isInState(2)) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("BannerVideoCardAdPresenter", "onPlayStart: not state play.");
            }
            // 停止播放。
            stopPlayback();
            playLimiter.canHandle(14);
        } else if (pagePaused) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("BannerVideoCardAdPresenter", "onPlayStart: page pause.");
            }
            stopPlayback();
            playLimiter.canHandle(14);
        } else {
            boolean interrupted = interrupter != null && interrupter.interrupt();
            if (interrupted && playLimiter.canHandle(17)) {
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("BannerVideoCardAdPresenter", "onPlayStart: interrupted.");
                }
                stopPlayback();
            } else if (!context.hasWindowFocus() && playLimiter.canHandle(17)) {
                // 如果页面失去了焦点， 不播放
                if (OneAdLog.debugEnabled) {
                    OneAdLog.logLong("BannerVideoCardAdPresenter", "onPlayStart: lose window focus.");
                }
                stopPlayback();
            } else {
                // Muting is decided here, or in the state 4 branch, just before sound could be
                // heard.
                refreshPipState();
                updateMuteState(false);
                if (messageListener != null) {
                    messageListener.onMessage("BannerAdOnPlayerStart", null);
                }
            }
        }
        updateViewState();

        BannerAdManager controller = this.exposeController;
        // Throws NullPointerException if exposeController is null; the play impression below reads
        // the controller's advItem, not this presenter's.
        Objects.requireNonNull(controller);
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BasePageAdController", "onAdExposeClose");
        }
        ExposeWrapper.getInstance().reportEventMonitor(controller.advItem, "PLAY_IMP", null, false, false);
        if (webViewController != null) {
            webViewController.enableInteract();
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_plugins_create_finish", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerReady(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }
        if (messageListener != null) {
            messageListener.onMessage("BannerAdOnPlayerReady", null);
        }
        // 非轮播图在播放器就绪后尝试播放
        if (!isGarvoVio()) {
            startPlayIfReady();
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_destroy",
        "kubus://activity/notification/on_activity_destroy"}, priority =
        1, threadMode = ThreadMode
        .MAIN)
    public void onRelease(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }

        ((BannerVideoCardAdPlayer) playerAdapter).release4();

        // The player is released first; the expose controller is destroyed only when present.
        if (exposeController != null) {
            exposeController.destroy();
        }
    }

    @Subscribe(eventType = {"kubus://fragment/notification/on_fragment_resume",
        "kubus://activity/notification/on_activity_resume"}, priority =
        1, threadMode = ThreadMode
        .MAIN)
    public void onResume(Event event) {
        if (OneAdLog.debugEnabled && event != null) {
            MiscUtils.appendAndLog(MiscUtils.newBuilder("subscribe: "), event.type, "BannerVideoCardAdPresenter");
        }

        pagePaused = false;
        // pagePaused is cleared before the check, so a start arriving after resume is no longer
        // stopped for a paused page.
        if (playLimiter.isNextState(16, 2)) {
            ((BannerVideoCardAdPlayer) playerAdapter).play();
            if (messageListener != null) {
                messageListener.onMessage("BannerAdOnPlayerStart", null);
            }
        }
    }

    public void stopPlayback() {
        // The stop message is sent only when a player exists and a listener is still set.
        if (playerAdapter != null) {
            ((BannerVideoCardAdPlayer) playerAdapter).stop();
            if (messageListener != null) {
                messageListener.onMessage(onAdPlayerStop, null);
            }
        }
    }

    /**
     * 轮播图视频广告的开始、结束播放上报。
     *
     * @param type  start 或 end
     * @param state 结束时上报的状态
     */
    public final void reportPlayEvent(String type, int state) {
        // Reports only for carousel types with a video item; all other ads send nothing.
        if (isGarvoVio()) {
            if (advItem != null && advInfo != null && "video".equalsIgnoreCase(advItem.getResType())) {
                HashMap<String, String> map = new HashMap<>();
                map.put("vid", advItem.getResUrl());
                map.put("adType", String.valueOf(adType));
                map.put("ie", advItem.getResId());
                map.put("ca", advItem.getCastId());
                map.put("reqid", advInfo.getRequestId());
                if ("end".equals(type)) {
                    map.put("state", String.valueOf(state));
                }
                // Example: type "end" with state 2 sends ad_14016_play_end with a state field of
                // "2"; start events carry no state field.
                UtAnalyticsSender.getInstance().report("page_noveladsdk", 19999, MiscUtils.concat("ad_14016_play_", type), null, null,
                    map);
            }
        }
    }

    public void updateMaxPlayDuration() {
        // Brand templates read lunbo2_brand_max_play_duration_ms, default 15000; all others read
        // the performance key, default 6000.
        maxPlayDuration = AdUtil.isBrandTemplate(advItem) ? AdUtil.getIntConfig("lunbo2_brand_max_play_duration_ms", 15000)
            : AdUtil.getIntConfig("lunbo2_performance_max_play_duration_ms",
            6000);
    }

    public void onAdLoaded(final View view, float scale) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BannerVideoCardAdPresenter", "onAdGetSucceed");
        }
        ((BannerVideoCardAdView) this.containerView).showAd(view, scale);
        if (advItem == null) return;
        // Special templates are drawn by the glide view, so play parameters are cleared and the
        // player is released instead of prepared.
        if (AdUtils.isSpecialTemplate(advInfo, advItem)) {
            renderAdView();
            playParams.clear();
            if (playerAdapter != null) {
                ((BannerVideoCardAdPlayer) playerAdapter).release4();
            }
        } else {
            if (AdUtils.hasAdItems(advInfo)) {
                trackParams.put("adType", String.valueOf(advInfo.getType()));
                trackParams.put("ca", String.valueOf(advItem.getCastId()));
                // 本次请求ID
                trackParams.put("reqid", advInfo.getRequestId());
                trackParams.put("vid", videoUrl);
                trackParams.put("PST", String.valueOf(advItem.getPosition()));
                // spm 拼接
                trackParams.put("spm", AdUtil.getSpmCnt(context) + ".novel_ad_sdk.replay");
                trackParams.put("spm-url", SpmHolder.spmUrls.get("spm-url"));
            }
            // actionMode 1 adds an interactive web view; if the loaded view has no web view
            // container it is created but not initialised.
            if (advItem.getActionMode() == 1) {
                webViewController = new AdInteractLoadHelper(context, advItem);
                FrameLayout webViewContainer = (FrameLayout) view.findViewById(R.id.novel_banner_webview_container);
                if (webViewContainer != null) {
                    webViewController.initWebView(webViewContainer);
                }
            }
            if (isAlphaTemplate()) {
                playParams.put("alphaVideo", "1");
            }

            // Fills videoUrl only when the constructor left it empty, and keeps the player's
            // videoId in step with it.
            if (TextUtils.isEmpty(videoUrl)) {
                videoUrl = resolveVideoUrl(advItem);
                ((BannerVideoCardAdPlayer) playerAdapter).videoId = videoUrl;
            }
            if (isGarvoVio() && advItem.getTemplateId() == 100251) {
                playParams.put("cutMode", "fitCenter");
            }
            // The request id falls back from advInfo to the item's reqid extension; an empty
            // result leaves ad_reqid unset.
            String requestId = advInfo == null ? null : advInfo.getRequestId();
            if (TextUtils.isEmpty(requestId)) {
                requestId = advItem == null ? null : advItem.getExtend("reqid");
            }
            if (!TextUtils.isEmpty(requestId)) {
                playParams.put("ad_reqid", requestId);
            }
            // The player is prepared only when there is a video url, so onPlayerReady and
            // startPlayIfReady have something to play.
            if (!TextUtils.isEmpty(videoUrl)) {
                // 提前准备播放器
                ((BannerVideoCardAdPlayer) playerAdapter).prepare2();
            }
        }
        if (callback != null) {
            callback.onExit();
        }

        updateViewState();

        // Until this runs, maxPlayDuration keeps its 6000 default.
        updateMaxPlayDuration();
    }

    /**
     * 根据播放状态更新视图。
     */
    public void updateViewState() {
        // States 1, 6 and 7 show view state 1; state 2 shows 2 with a video url and 1 without;
        // state 5 shows 3; any other state leaves the view unchanged.
        if (playLimiter.isInState(1, 6, 7)) {
            ((BannerVideoCardAdView) containerView).applyState(1);
        } else if (playLimiter.isInState(2)) {
            ((BannerVideoCardAdView) containerView).applyState(!TextUtils.isEmpty(videoUrl) ? 2 : 1);
        } else if (!playLimiter.isInState(4) && !playLimiter.isInState(3) && playLimiter.isInState(5)) {
            ((BannerVideoCardAdView) containerView).applyState(3);
        }
    }
}
