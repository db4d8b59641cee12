/*
 * A FrameLayout overlay drawn over the video during picture-in-picture playback. enterPip makes it
 * visible, stores the player context, registers this view on the event bus and centers the video
 * inside the obstacle view. From then on the @Subscribe handlers switch the loading, ad countdown,
 * tip and back-tip views as player events arrive. After each change they call
 * updateCoverVisibility, which keeps coverView in step with those views. onFinishInflate must have
 * bound the child views before enterPip or any handler runs, because the private visibility
 * setters dereference them without checks.
 */
package com.youku.newdetail.ui.scenes.pip;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.debug.api.config.DebugConfig;
import detail.util.DetailUtil;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import detail.playerbridge.DetailPageComponents;
import app.detail.activity.PresenterProvider;
import app.detail.pip.PipPresenter;
import app.detail.pip.PugvVideoResolver;
import core.app.detail.ui.scene.pip.ReleaseCallback;
import app.player2.Player;
import app.player.util3.PlayerUtils;
import app.config.ConfigCenter;
import app.logging.core.Logger2;
import app.core.service.lookup.TLogReporter;
import com.youku.onepage.service.multiscreen.MultiScreenService;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.detail.constant.PageMode;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.vip.info.VipUserService;
import com.youku.player.ui.widget.Loading;

import java.util.Map;

public class PIPView extends FrameLayout {
    /**
     * Passed as defStyleAttr by the two-argument constructor, so no default style attribute is
     * applied.
     */
    public static final int defaultValue = 0;
    public PIPRemoveObstaclesView removeObstaclesView;
    public View coverView;
    public ProgressBar playerProgressBar;
    public Loading loadingView;

    public TextView adTimeView;
    public TextView adTipView;
    public TextView tipTextView;
    public View backTipView;
    public TextView backTipTextView;
    /**
     * Last ad countdown value shown; enterPip resets it to 0, and onAdTimeCountUpdate redraws only
     * when a new count differs from it.
     */
    public int adCount;

    /**
     * Created and added to the video view only while still null, so repeated enterPip calls do not
     * stack listeners.
     */
    public OnLayoutChangeListener layoutChangeListener;
    /**
     * Number of attempts fitVideoToObstacles has made; only enterPip resets it to 0.
     */
    public int adjustCount;
    public PlayerContext playerContext;
    public PresenterProvider presenterProvider;

    /**
     * Set when the finish tip appears in onPlayerCompletion; enterPip clears it for each new
     * session.
     */
    public boolean finishTipShown = false;
    /**
     * Copied from autoPip in enterPip; onSizeChanged does nothing while it is false.
     */
    public boolean pipActive = false;
    /**
     * Set once the pay-page texts are shown, making onPlayerPause leave them in place; enterPip
     * clears it.
     */
    public boolean payPageShown = false;
    /**
     * True while the pre-roll interruption from onPlayerStart is on screen; it blocks ad countdown
     * updates and is cleared by the next start event that does not trigger the interruption.
     */
    public boolean preAdShowing = false;
    /**
     * Becomes a new non-null object only when enterPip hides the video view on SDK 28 for
     * audio-only playback.
     */
    public Object videoHiddenToken;


    public PIPView(Context context) {
        super(context);
    }

    public PIPView(Context context, AttributeSet attrs) {
        this(context, attrs, defaultValue);
    }

    public PIPView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Treats playback as audio-only when the sticky lock-play event carries true, and otherwise
     * when the current video info reports audio only; a null context gives false. The sticky event
     * is read, not waited for, so the last value posted decides.
     */
    public static boolean isOnlyAudioPlaying(PlayerContext playerContext) {
        if (playerContext == null) {
            return false;
        }
        Event event = playerContext.getEventBus().getStickyEvent("kubus://audio/request/response_lock_play_change");
        // A missing sticky event counts as not locked; when present, its data is unboxed as a
        // boolean.
        boolean isLockPlay = event != null && (boolean) event.data;
        if (isLockPlay) {
            return true;
        } else {
            Player player = playerContext.getPlayer();
            return player.getVideoInfo() != null && player.getVideoInfo().isAudioOnly();
        }
    }

    /**
     * Binds the child views by id after inflation; the casts require each id to be a view of the
     * cast type.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        removeObstaclesView = (PIPRemoveObstaclesView) findViewById(R.id.remove_obstacles_view_id);
        coverView = findViewById(R.id.cover_view_id);
        playerProgressBar = (ProgressBar) findViewById(R.id.player_progress_id);
        loadingView = (Loading) findViewById(R.id.player_load_id);
        adTimeView = (TextView) findViewById(R.id.ad_time_id);
        adTipView = (TextView) findViewById(R.id.ad_tip_id);
        tipTextView = (TextView) findViewById(R.id.pip_tip_text_id);
        backTipView = findViewById(R.id.pip_back_tip_id);
        backTipTextView = (TextView) findViewById(R.id.pip_back_tip_text);
    }

    public void enterPip(PlayerContext playerContext, boolean autoPip) {
        // A visible overlay means a session is already running, so a second call returns before
        // registering on the event bus again.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        this.playerContext = playerContext;
        pipActive = autoPip;
        adCount = 0;
        // In multi-screen mode, the service found for the activity, if any, is told to hide
        // multi-screen directly.
        if (playerContext != null && ModeManager.isInMultiScreenMode(playerContext)) {
            MultiScreenService multiScreenService = TLogReporter.getMultiScreenService(this.playerContext.getActivity());
            if (multiScreenService != null) {
                multiScreenService.hideMultiScreenDirect(this.playerContext);
            }
        }
        int sdk = Build.VERSION.SDK_INT;
        // Above SDK 28 the back background is removed and the video is fitted into the obstacle
        // view. SDK 28 itself only reaches the audio-only branch below, which can hide the video.
        if (sdk > 28) {
            View backBgView = findViewById(R.id.back_bg_view_id);
            if (backBgView != null) {
                backBgView.setVisibility(GONE);
            }
            if (playerContext != null) {
                View videoView = playerContext.getVideoView();
                if (videoView != null) {
                    // Restarting the count gives each session up to six fitting attempts.
                    adjustCount = 0;
                    fitVideoToObstacles(videoView);
                    if (layoutChangeListener == null) {
                        layoutChangeListener = new ReleaseCallback(this);
                        videoView.addOnLayoutChangeListener(layoutChangeListener);
                    }
                }
            }
        }
        //移除广告layout
        setAdTimeViewVisibility(GONE);
        setAdTipViewVisibility(GONE);
        setVisibility(View.VISIBLE);
        if (playerContext != null) {
            playerContext.getEventBus().register(this);
            int currentPosition = playerContext.getPlayer().getCurrentPosition();
            int duration = playerContext.getPlayer().getDuration();
            // Max is set before progress because ProgressBar clamps progress to the current max,
            // so a position above an older, smaller max would be cut off.
            playerProgressBar.setMax(duration);
            playerProgressBar.setProgress(currentPosition);
        }
        // Loading starts from the player's answer to this request, not from the buffer show and
        // hide events that the handlers below track.
        boolean loadingVisible = PlayerUtils.requestBooleanByName(this.playerContext, "kubus://player/notification/pip_request_is_show_loading");
        setLoadingViewVisibility(loadingVisible ? View.VISIBLE : View.GONE);
        updateCoverVisibility();
        boolean isOnlyAudio = isOnlyAudioPlaying(this.playerContext);
        // Paused means the player's current state equals 9. This check runs before the audio-only
        // one, so a paused audio-only video gets the combined pause text.
        boolean isPause = this.playerContext != null && this.playerContext.getPlayer() != null && this.playerContext.getPlayer().getCurrentState() == 9;
        if (isPause) {
            setTipTextViewVisibility(VISIBLE);
            setBackTipViewVisibility(GONE);
            updateCoverVisibility();
            tipTextView.setText(isOnlyAudio ? R.string.pip_player_pause_and_only_audio_text : R.string.pip_player_pause_text);
        } else if (isOnlyAudio) {
            setTipTextViewVisibility(VISIBLE);
            setBackTipViewVisibility(GONE);
            updateCoverVisibility();
            tipTextView.setText(R.string.pip_player_start_and_only_audio_text);
            // Only on SDK 28, and only if the video view is currently visible, is it made
            // invisible and the token recorded.
            if (sdk == 28) {
                PlayerContext pipContext = this.playerContext;
                if (pipContext != null) {
                    View videoView = pipContext.getVideoView();
                    if (videoView != null && videoView.getVisibility() == View.VISIBLE) {
                        videoHiddenToken = new Object();
                        videoView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            setTipTextViewVisibility(GONE);
            setBackTipViewVisibility(GONE);
            updateCoverVisibility();
        }
        // Cleared for the new session; payPageShown in particular must be false, or onPlayerPause
        // would ignore every pause.
        finishTipShown = false;
        payPageShown = false;
    }

    /**
     * Re-centers the video bounds whenever this overlay changes size, but only in an auto-entered
     * session. The centering uses this view's size, not the obstacle view's. Example: a 360x240
     * overlay with a 320x180 video gives bounds (20,30)-(340,210).
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!pipActive || removeObstaclesView == null) {
            return;
        }
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null && playerContext.getVideoView() != null) {
            View videoView = this.playerContext.getVideoView();
            final int videoWidth = videoView.getWidth();
            final int videoHeight = videoView.getHeight();
            //video居中
            int videoX0 = (getWidth() - videoWidth) / 2;
            int videoY0 = (getHeight() - videoHeight) / 2;
            int videoX1 = videoX0 + videoWidth;
            int videoY1 = videoY0 + videoHeight;
            removeObstaclesView.setVideoBounds(
                    videoX0,
                    videoY0,
                    videoX1,
                    videoY1
            );
            if (DebugConfig.isDebug()) {
                int width = getWidth();
                int height = getHeight();
            }
        }
    }

    /**
     * Buffer show and hide both end in updateCoverVisibility, so the cover follows the loading
     * indicator.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_buffer_view_show", threadMode = ThreadMode.MAIN)
    public void showLoadingView(Event event) {
        setLoadingViewVisibility(VISIBLE);
        updateCoverVisibility();
    }

    @Subscribe(eventType = "kubus://player/notification/on_player_buffer_view_hide", threadMode = ThreadMode.MAIN)
    public void hideLoadingView(Event event) {
        setLoadingViewVisibility(GONE);
        updateCoverVisibility();
    }

    /**
     * Runs on the posting thread at priority 3 and decides whether the finished video leads on or
     * shows the finish tip. With continuous play enabled, b becomes true when a next video exists;
     * on a pugv or push page with its config on, it is also true when the resolver yields a
     * non-empty vid. Then the handler returns without a tip; otherwise the finish and back tips
     * are shown. Without continuous play, the tip appears only when a data holder reports no next
     * video.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_completion", threadMode = ThreadMode.POSTING, priority = 3)
    public void onPlayerCompletion(Event event) {
        if (DetailIntentParser.isPlayContinuouslyEnabled()) {
            // Without a context or activity, nothing is shown, whatever the outcome.
            if (playerContext != null && playerContext.getActivity() != null) {
                boolean b = false;
                if (presenterProvider != null && ((DetailPageComponents) presenterProvider).getPipPresenter() != null) {
                    PipPresenter pipPresenter = ((DetailPageComponents) presenterProvider).getPipPresenter();
                    boolean isPugv = DetailUtil.isPugvOrPushPage(pipPresenter.activityData);
                    if (isPugv) {
                        app.util3.Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "pugvpage_opt_config", "enable_pugv_pip_play_continuous", "1");
                        // A missing config center counts as "1", so the feature is on unless the
                        // config holds another value.
                        boolean toggle = "1".equals(ConfigCenter.getInstance() == null ? "1" : ConfigCenter.getInstance().getConfig("pugvpage_opt_config", "enable_pugv_pip_play_continuous", "1"));
                        if (toggle) {
                            PugvVideoResolver resolver = pipPresenter.videoResolver;
                            PlayerContext resolverContext = resolver.playerContext;
                            // With no resolver context or host, b stays false and the finish tip
                            // follows.
                            if (resolverContext != null && resolver.host != null) {
                                if (!TLogReporter.getSession(resolverContext.getActivity()).hasNextVideo()) {
                                    Pair pair = resolver.getPugvVideoPair();
                                    b = pair != null && !TextUtils.isEmpty((CharSequence) pair.first);
                                } else {
                                    b = true;
                                }
                            }
                            // The pair is fetched again here. A refresh happens only when its
                            // first element is a non-empty vid, and the second element is cast to
                            // PageMode for the pageMode parameter.
                            if (b) {
                                // move on to the next video in the same page
                                Pair pair = resolver.getPugvVideoPair();
                                if (pair != null && !TextUtils.isEmpty((CharSequence) pair.first)) {
                                    JSONObject params = MiscUtils.jsonOf("vid", (String) pair.first);
                                    params.put("isBigRefresh", Boolean.TRUE);
                                    params.put("pageMode", ((PageMode) pair.second).getPageMode());
                                    app.core.event.util.TLogReporter.forActivity(resolver.playerContext.getActivity()).refreshToPlay(resolver.playerContext.getActivity(), params);
                                }
                            }
                        } else {
                            b = TLogReporter.getSession(pipPresenter.activity).hasNextVideo();
                        }
                    } else {
                        b = TLogReporter.getSession(pipPresenter.activity).hasNextVideo();
                    }
                }
                // Returning keeps the finish tip off whenever a next video was found.
                if (b) {
                    return;
                }
                setBackTipViewVisibility(VISIBLE);
                setTipTextViewVisibility(VISIBLE);
                updateCoverVisibility();
                tipTextView.setText(R.string.pip_player_finish_text);
                backTipTextView.setText(R.string.pip_player_finish_back_text);
                finishTipShown = true;
            }
            return;

        }
        // If the provider or its data holder is null, no tip is shown.
        PresenterProvider provider = getPresenterProvider();
        if (provider != null && ((DetailPageComponents) provider).getDataHolder() != null && !((DetailPageComponents) provider).getDataHolder().hasNextVideo()) {
            setBackTipViewVisibility(VISIBLE);
            setTipTextViewVisibility(VISIBLE);
            updateCoverVisibility();
            tipTextView.setText(R.string.pip_player_finish_text);
            backTipTextView.setText(R.string.pip_player_finish_back_text);
            finishTipShown = true;
        }
    }

    /**
     * Shows the back tip with the error text; backTipTextView keeps whatever text it last had.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, threadMode = ThreadMode.MAIN, priority = 1)
    public void onError(Event event) {
        setBackTipViewVisibility(VISIBLE);
        setTipTextViewVisibility(VISIBLE);
        updateCoverVisibility();
        tipTextView.setText(R.string.pip_player_error_text);
    }

    /**
     * Position and duration come from the player, not the event; the event map supplies only the
     * buffered position, which becomes the secondary progress.
     */
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        if (playerContext != null && playerContext.getPlayer() != null && playerProgressBar != null) {
            int currentPosition = playerContext.getPlayer().getCurrentPosition();
            int duration = playerContext.getPlayer().getDuration();
            Map<String, Object> pageMap = (Map<String, Object>) event.data;
            if (pageMap != null) {
                int buffer = (Integer) pageMap.get("buffer");
                playerProgressBar.setSecondaryProgress(buffer);
            }
            playerProgressBar.setMax(duration);
            playerProgressBar.setProgress(currentPosition);
        }
    }

    /**
     * Ignored while the pre-roll interruption is shown. A countdown such as 15, 14 and so on
     * redraws only when the value differs from adCount. A positive count hides the progress bar
     * and loading view and shows the ad views. A count of 0 or less restores the progress bar and
     * hides the ad views, leaving loading as it was. A first event of 0 right after enterPip
     * changes nothing, because adCount already is 0.
     */
    @Subscribe(eventType = "kubus://player/notification/on_ad_count_change", threadMode = ThreadMode.MAIN)
    public void onAdTimeCountUpdate(Event event) {
        if(preAdShowing){
            return;
        }
        int adTimeCount = (Integer) ((Map<String, Object>) event.data).get("count");
        if (adCount != adTimeCount) {
            adCount = adTimeCount;
            adTimeView.setText(Integer.toString(adTimeCount));
            if (adTimeCount > 0) {
                setPlayerProgressBarVisibility(GONE);
                setLoadingViewVisibility(GONE);
                setAdTipViewVisibility(VISIBLE);
                setAdTimeViewVisibility(VISIBLE);
            } else {
                setPlayerProgressBarVisibility(VISIBLE);
                setAdTipViewVisibility(GONE);
                setAdTimeViewVisibility(GONE);
            }
            updateCoverVisibility();
        }
    }

    /**
     * Handles three start events. The pre-roll interruption applies when auto PiP is switched on
     * and the event is an ad start for a non-VIP user outside back-play mode. It pauses the player
     * and shows the finish texts on a black cover instead of the ad. Any other start clears that
     * state, then shows the audio-only tip or hides the tips and sets the cover to black60unalpha.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start",
            "kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerStart(Event event) {
        if(DetailFeatureSwitches.getAutoPipEnabled()
                &&"kubus://player/notification/on_ad_play_start".equals(event.type)
                && !VipUserService.Holder.INSTANCE.isVip()
                && !ModeManager.isInBackPlayMode(playerContext)){
            // With no player the interruption is skipped, but the method still returns and
            // preAdShowing keeps its previous value.
            if(playerContext!=null && playerContext.getPlayer()!=null){
                preAdShowing = true;
                playerContext.getPlayer().pause();
                Logger2.logVerbose("PIPPresenter","播放到前贴广告时，暂停，展示打断提示");
                setAdTimeViewVisibility(GONE);
                setAdTipViewVisibility(GONE);
                setBackTipViewVisibility(VISIBLE);
                setTipTextViewVisibility(VISIBLE);
                setCoverViewBgColor(R.color.black);
                updateCoverVisibility();
                tipTextView.setText(R.string.pip_player_finish_text);
                backTipTextView.setText(R.string.pip_player_finish_back_text);
            }
            return;
        }
        preAdShowing = false;
        boolean onlyAudio = isOnlyAudioPlaying(playerContext);
        // The audio-only branch leaves backTipView and the cover color unchanged.
        if (onlyAudio) {
            setTipTextViewVisibility(VISIBLE);
            updateCoverVisibility();
            tipTextView.setText(R.string.pip_player_start_and_only_audio_text);
        } else {
            setTipTextViewVisibility(GONE);
            setBackTipViewVisibility(GONE);
            setCoverViewBgColor(R.color.black60unalpha);
            updateCoverVisibility();
        }
    }

    /**
     * Shows the pay-page texts when the page renders and the switch allows it, and sets
     * payPageShown so later pauses keep these texts.
     */
    @Subscribe(eventType = "kubus://player/notification/pay_page_render_succeed", threadMode = ThreadMode.MAIN, priority = 1)
    public void onShowPayPageRender(Event event) {
        // the switch is read once and cached
        Boolean enabled = DetailFeatureSwitches.enablePayPageShow;
        // When the cached value is null, the assignment inside the condition fetches the flag,
        // stores it and tests it in one step; later calls take the first branch.
        if (enabled != null ? enabled.booleanValue()
                : (DetailFeatureSwitches.enablePayPageShow = MiscUtils.getConfigFlag("detail_enable_paypage_show", "is_enable", "1")).booleanValue()) {
            setBackTipViewVisibility(VISIBLE);
            setTipTextViewVisibility(VISIBLE);
            updateCoverVisibility();
            tipTextView.setText(R.string.pip_player_vip_trail_text);
            backTipTextView.setText(R.string.pip_player_vip_trail_return);
            payPageShown = true;
        }
    }

    /**
     * Shows the pause text, or its audio-only variant when isOnlyAudioPlaying says so, and hides
     * the back tip. It is skipped once the pay page has been shown, so those texts stay.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_pause", threadMode = ThreadMode.MAIN, priority = 1)
    public void onPlayerPause(Event event) {
        if (payPageShown) {
            return;
        }
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PIPPresenter", "onPlayerPause");
        }
        setTipTextViewVisibility(VISIBLE);
        setBackTipViewVisibility(GONE);
        updateCoverVisibility();
        boolean onlyAudio = isOnlyAudioPlaying(playerContext);
        tipTextView.setText(onlyAudio ? R.string.pip_player_pause_and_only_audio_text : R.string.pip_player_pause_text);
    }

    /**
     * onPlayerCompletion casts the provider to DetailPageComponents, so the value set here must be
     * of that type when completion events arrive.
     */
    public void setPresenterProvider(PresenterProvider presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public PresenterProvider getPresenterProvider() {
        return presenterProvider;
    }

    /**
     * Centers the video's current size inside the obstacle view once that view is at least as
     * large in both dimensions, then asks the video to lay out again. Until then it retries every
     * 200 ms through the obstacle view's post queue. A call proceeds while adjustCount is 0 to 5
     * on entry, so after a reset there are at most six attempts and a seventh returns at once.
     * Example: a 400x300 obstacle view and a 320x180 video give bounds (40,60)-(360,240).
     */
    public final void fitVideoToObstacles(final View videoView) {
        int count = adjustCount;
        if (count > 5) {
            return;
        }
        adjustCount = ++count;
        final int videoWidth = videoView.getWidth();
        final int videoHeight = videoView.getHeight();
        if (removeObstaclesView.getWidth() >= videoWidth &&
                removeObstaclesView.getHeight() >= videoHeight) {
            //video居中
            int videoX0 = (removeObstaclesView.getWidth() - videoWidth) / 2;
            int videoY0 = (removeObstaclesView.getHeight() - videoHeight) / 2;
            int videoX1 = videoX0 + videoWidth;
            int videoY1 = videoY0 + videoHeight;
            removeObstaclesView.setVideoBounds(
                    videoX0,
                    videoY0,
                    videoX1,
                    videoY1
            );
            videoView.requestLayout();
        } else {
            removeObstaclesView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fitVideoToObstacles(videoView);
                }
            }, 200);
        }
    }

    /**
     * Reports whether the pre-roll interruption from onPlayerStart is currently shown.
     */
    public boolean getShowPreAdView() {
        return preAdShowing;
    }

    /**
     * Each visibility setter skips setVisibility when nothing would change; all of them assume
     * onFinishInflate found the view.
     */
    private void setPlayerProgressBarVisibility(int visibility) {
        if (playerProgressBar.getVisibility() == visibility) {
            return;
        }
        playerProgressBar.setVisibility(visibility);
    }

    private void setLoadingViewVisibility(int visibility) {
        if (loadingView.getVisibility() == visibility) {
            return;
        }
        loadingView.setVisibility(visibility);
    }

    private void setCoverViewVisibility(int visibility) {
        if (coverView.getVisibility() == visibility) {
            return;
        }
        coverView.setVisibility(visibility);
    }

    /**
     * Takes a color resource id, not a color value, and resolves it with the cover's context.
     */
    private void setCoverViewBgColor(int color) {
        if (coverView != null) {
            coverView.setBackgroundColor(ContextCompat.getColor(coverView.getContext(), color));
        }
    }

    private void setAdTimeViewVisibility(int visibility) {
        if (adTimeView.getVisibility() == visibility) {
            return;
        }
        adTimeView.setVisibility(visibility);
    }

    private void setAdTipViewVisibility(int visibility) {
        if (adTipView.getVisibility() == visibility) {
            return;
        }
        adTipView.setVisibility(visibility);
    }

    private void setTipTextViewVisibility(int visibility) {
        if (tipTextView.getVisibility() == visibility) {
            return;
        }
        tipTextView.setVisibility(visibility);
    }

    private void setBackTipViewVisibility(int visibility) {
        if (backTipView.getVisibility() == visibility) {
            return;
        }
        backTipView.setVisibility(visibility);
    }

    /**
     * The cover is visible when at least one of loading, ad time, ad tip, tip text or back tip is
     * visible; the progress bar does not count. Handlers call this after their last visibility
     * change, so the cover reflects the final state.
     */
    public final void updateCoverVisibility() {
        boolean show = loadingView.getVisibility() == VISIBLE ||
                adTimeView.getVisibility() == VISIBLE ||
                adTipView.getVisibility() == VISIBLE ||
                tipTextView.getVisibility() == VISIBLE ||
                backTipView.getVisibility() == VISIBLE;
        if (show) {
            setCoverViewVisibility(VISIBLE);
        } else {
            setCoverViewVisibility(GONE);
        }
    }

}
