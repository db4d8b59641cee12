/*
 * Shows a side panel next to a shrunken video while the player is in a multi-screen layout, and
 * puts the player back when the layout exits. openMultiScreenBusiness receives an open request
 * and, after a delay, asks the multi-screen service to show the layout. onEnteredMultiScreen then
 * starts a ReactionFragment in rightView, saves the window's secure bit and start times, and moves
 * other plugin views around the scaled video. onExitedMultiScreen reverses these steps, sends the
 * stay-time report, and pauses or removes the panel depending on multiScreenActive. Events for
 * ads, purchases, login, sharing, video changes and screen modes call hideMultiScreen, or schedule
 * a reopen through sendOpenReactionEvent. createView must run before startReaction, and
 * getMultiScreenConfig should run before it so rightCleanWidth is set.
 */
package reaction.multiscreen;

import stats.animation.TongpingStats;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.helpers.MiscUtils;
import app.core.common.drawable.GradientDrawables;
import com.youku.uikit.utils.ActionListener;
import app.core.display.util.CornerUtils;
import app.core.common.event.EventMessage;
import app.core.common.receiver.H5PayReceiver;
import app.plugin.config.PluginConfig;
import app.core.debug.DebugFlags;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.core.platform.api.config.RemoteConfig;
import device.DeviceUtil;
import app.core.multiscreen.business.host.MultiScreenBusinessHost;
import app.player2.Player;
import app.plugin3.BasePlugin2;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import reaction.config.ReactionConfigHolder;
import app.player.share2.SharePopup;
import app.player.util2.FadeUtils;
import app.player.util2.TimeRange;
import app.core.service.lookup.TLogReporter;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.report.util.ReportUtils;
import app.unic.util.CollectionUtils;
import display.metrics.util.ScreenMetrics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onepage.service.multiscreen.MultiScreenConfig;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.layer.RoundCornerFrameLayout;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.MultiScreenExpRequestBean;
import com.youku.player2.plugin.multiscreenreaction.dto.ReactionConfig;
import com.youku.player2.plugin.multiscreenreaction.fragments.ReactionFragment;
import com.youku.player2.plugin.multiscreenreaction.fragments.base.BaseReactionFragment;
import com.youku.player2.plugin.multiscreen.util.VideoViewSizeHelper;
import com.youku.resource.utils.WoodpeckerLocalConfigCenter;
import com.youku.uikit.report.ReportParams;
import com.youku.uikit.utils.ActionEvent;
import com.youku.uikit.utils.IntentParams;
import com.youku.usercenter.passport.api.Passport;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MultiScreenReactionPlugin extends BasePlugin2 implements ReactionPresenter, MultiScreenBusinessHost, H5PayReceiver.Callback {
    /**
     * Serves as the default businessType, as the biz type in both hide calls, and as bizType and
     * source of the config built in getMultiScreenConfig.
     */
    private static final String APP_TYPE = "multi_screen_reaction_pay";
    private static final String KEY_BUSINESS_TYPE = "businessType";
    private static final String KEY_ENTER_TYPE = "entertype";
    private static final String KEY_STAY_TIME = "staytime";
    /**
     * Wall-clock end time in milliseconds, set on exit and reported with startTime as endtime.
     */
    public long endTime;
    /**
     * The panel fragment. startReaction sets it and removeReactionFragment clears it on a real
     * removal; pausing keeps it.
     */
    public ReactionFragment fragment;
    /**
     * Set together with fragment in startReaction and cleared together with it, so either both are
     * null or both are set.
     */
    public FragmentManager fragmentManager;
    /**
     * Registered for the pay action in the constructor, and unregistered and cleared in onDestroy.
     */
    public H5PayReceiver h5PayReceiver;
    public final PlayerContext playerContext;
    /**
     * Computed once in the constructor. It is both the width of rightView and the config's
     * multiScreenRightWidth.
     */
    public int rightViewWidth;
    public View rootView;
    /**
     * Built by getMultiScreenConfig. onUpdateConfig does nothing while it is null, and the share
     * dialog copies its background into the share params only when it is set.
     */
    public MultiScreenConfig screenConfig;
    /**
     * Created on the first share event and reused after that, along with its action listener.
     */
    public SharePopup shareDialog;
    /**
     * Right panel width plus the negative spacing from getMultiScreenConfig. It is 0 until that
     * method runs.
     */
    public int multiScreenRightSpace = 0;
    /**
     * Hidden by control-visibility changes, by screen mode 0, and at the start of each open
     * request.
     */
    public final ReactionLayerView hideableView;
    public View maskWhole;
    public TUrlImageView bannerImage;
    public long startTime;
    /**
     * Only set to true on pads. While true, openMultiScreenBusiness ignores every open request.
     */
    public boolean responsiveFullScreen;
    public String tabKey;
    /**
     * Kept across a pause so the next startReaction reuses the panel's state. Cleared when the
     * panel is really removed.
     */
    public MultiScreenExpRequestBean requestBean;
    /**
     * Taken from the open event. When true, playback is started, the player is switched to full
     * screen, and the show task waits 700 ms instead of 300 ms.
     */
    public boolean restoreReaction;
    /**
     * Set by hideMultiScreen for modes 1 and 4. sendOpenReactionEvent forwards it as a string.
     */
    public boolean refreshReaction;
    /**
     * Captured in startReaction. onVideoChange compares it with the new show id.
     */
    public String showId;
    /**
     * The last mode passed to hideMultiScreen. onActivityResume acts only when it is 6, the mode
     * used by the share action.
     */
    public int currentMode;
    public String reactionFrom;
    public FrameLayout rightView;
    public VideoViewSizeHelper sizeHelper;
    /**
     * The player rectangle given to onEnteredMultiScreen. The delayed rescale handlers do nothing
     * while it is null.
     */
    public Rect playerRect;
    public View maskLeftOne;
    public View maskLeftTwo;
    public View maskTop;
    public View maskBottom;
    /**
     * Set inside onExitedMultiScreen once the plugin views are restored, and reset to false at the
     * end of the same call, so every exit restores again.
     */
    public boolean layoutRestored = false;
    /**
     * Defaults to "active" and is overwritten from each open event.
     */
    public String enterType = "active";
    public String businessType = APP_TYPE;
    public Map<String, String> extraParams = new HashMap<>();
    /**
     * Holds only the secure bit (0 or 8192) saved on entry. -1 means nothing has been saved.
     */
    public int savedWindowFlags = -1;
    /**
     * Becomes true once a pad reports any non-zero cut mode. It is never reset here.
     */
    public boolean cutModeChanged = false;
    /**
     * The cut mode to restore on exit. It is recorded only while cutModeEnabled is true.
     */
    public int cutMode = 0;
    /**
     * When false, onCutModeChange stops recording, so this plugin's own postCutMode(0) does not
     * replace the saved mode.
     */
    public boolean cutModeEnabled = true;
    /**
     * True between an ad-start and an ad-end notification. While true, open requests hide the
     * layout instead of showing it.
     */
    public boolean adPlaying = false;
    /**
     * True from onEnteredMultiScreen until a full quit or mode 5. While true, exits only pause the
     * panel, and reopen events are allowed.
     */
    public boolean multiScreenActive = false;
    /**
     * Set after a purchase jump. If the interact screen then exits without a back click, the
     * player is paused.
     */
    public boolean purchasing = false;
    /**
     * Set only from onMultiScreenViewAdded's result. While true, startReaction returns at once.
     */
    public boolean reactionStarted = false;
    /**
     * One-shot flag set by the pay broadcast. startReaction copies it into extraParams as "1" or
     * "0" and clears it.
     */
    public boolean tryWatch = false;
    /**
     * The last mask color applied. -1 means none, and an unchanged color skips rebuilding the
     * gradients.
     */
    public int maskColor = -1;
    public final EventBus eventBus;
    public final Player player;
    /**
     * Start and end taken from elapsedRealtime, so the stay time is not affected by wall-clock
     * changes.
     */
    public final TimeRange timingStats;

    /**
     * isFullQuit marks a full quit: clearing multiScreenActive makes the next removeReactionFragment tear the
     * panel down. The quit report is sent only when a panel with a request bean exists.
     */
    @Override
    public void onExitedMultiScreenWithClick(boolean isFullQuit) {
        if (isFullQuit) {
            this.multiScreenActive = false;
        }
        BaseReactionFragment reactionFragment = this.fragment;
        if (reactionFragment != null && reactionFragment.requestBean != null && isFullQuit) {
            ReportParams reportParams = new ReportParams("page_playpage").withPageNameArg1("_fullplayer_reactproQuit")
                    .withSpmAB("a2h08.8165823").withSpmCD("fullplayer.reactproQuit")
                    .append("vid", reactionFragment.requestBean.getVideoId()).append("sid", reactionFragment.requestBean.getShowId())
                    .append("uid", ReportParams.getUid());
            // The config comes from the shared holder's live data. The purchase fields are added
            // only when that config and its reaction part exist. reactprotype is 1 only when
            // purchased is exactly TRUE, so a null value reports 0.
            ReactionConfig reactionConfig = ReactionConfigHolder.getInstance().configLiveData.getValue();
            if (reactionConfig != null && reactionConfig.getReaction() != null) {
                reportParams.append("reactprotype",
                        String.valueOf(Boolean.TRUE.equals(reactionConfig.getReaction().purchased) ? 1 : 0))
                        .append("product_id", reactionConfig.getReaction().product_id)
                        .append("skuid", reactionConfig.getReaction().skuid).append("isAdv", reactionConfig.getReaction().isAdv);
            }
            reportParams.send();
        }
    }

    /**
     * Posted with a delay by openMultiScreenBusiness. Full screen is checked again when it runs,
     * because the mode may change during the delay. The plugin passes itself as the business host.
     */
    public class ShowMultiScreenTask implements Runnable {
        public ShowMultiScreenTask() {
        }

        @Override
        public void run() {
            MultiScreenReactionPlugin multiScreenReactionPlugin = MultiScreenReactionPlugin.this;
            PlayerContext playerContext = multiScreenReactionPlugin.playerContext;
            if (playerContext != null && ModeManager.isFullScreen(playerContext)) {
                TLogReporter.getMultiScreenService(MultiScreenReactionPlugin.this.playerContext.getActivity()).showMultiScreen(MultiScreenReactionPlugin.this.playerContext, MultiScreenReactionPlugin.this);
            }
        }
    }

    public MultiScreenReactionPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The layer view is built from the activity, the layer manager and this plugin's
        // placeholder. Events hide it later while the layout is showing.
        this.hideableView = new ReactionLayerView(playerContext.getActivity(), playerContext.getLayerManager(), this.mLayerId, playerContext.getPluginManager().getViewPlaceholder(this.mName));
        this.mAttachToParent = true;
        this.playerContext = playerContext;
        this.eventBus = playerContext.getEventBus();
        this.player = playerContext.getPlayer();
        // Registration connects every @Subscribe method of this class to the player's event bus.
        this.eventBus.register(this);
        // On low-end devices the width is 69% of the shorter screen side, for example 0.69 × 1080
        // = 745 px. Otherwise it is 336 dp converted to pixels.
        this.rightViewWidth = DeviceUtils.isLowEndDevice() ? (int) (Math.min(ViewUtils.getScreenWidth(this.mContext), ViewUtils.getScreenHeight(this.mContext)) * 0.69f) : VideoViewSizeHelper.dip2px(this.mContext, 336.0f);
        this.timingStats = new TimeRange();
        // The receiver calls back into onReceive when the pay action is broadcast.
        this.h5PayReceiver = new H5PayReceiver(this, getActivity(), "com.youku.action.H5_PAY");
        // Only in debug builds, or when the local switch reads "open", and only if the remote list
        // contains this device's id, the secure flag is cleared. Any exception is swallowed, so
        // construction still completes.
        if (DebugConfig.isDebug() || "open".equals(WoodpeckerLocalConfigCenter.getCheckedVal("reaction_accompany"))) {
            try {
                if (RemoteConfig.getString("youku_vic_sdk", "secure_screen", "").contains(DeviceUtil.getUtdid()) && getActivity() != null && getActivity().getWindow() != null) {
                    getActivity().getWindow().setFlags(0, 8192);
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onWillExitMultiScreen() {
        // Hides the banner at once, before the exit finishes, instead of fading it out.
        removeBannerImage(true);
    }

    @Override
    public void onExitedMultiScreen() {
        // -1 means onEnteredMultiScreen never saved a value, so the window is left unchanged.
        if (this.savedWindowFlags != -1) {
            // Restores the secure bit that was present before entry. See applyWindowFlags for the
            // debug-mode exception.
            applyWindowFlags(this.savedWindowFlags);
        }
        this.endTime = System.currentTimeMillis();
        this.timingStats.end = SystemClock.elapsedRealtime();
        // Posts false to match the true posted in onEnteredMultiScreen.
        Event event = new Event("kubus://multiscreen/request/update_multiscreen_plugin_mode");
        event.data = false;
        this.eventBus.post(event);
        HashMap<String, String> trackParams = new HashMap<>(2);
        trackParams.put(KEY_BUSINESS_TYPE, this.businessType);
        trackParams.put(KEY_ENTER_TYPE, this.enterType);
        trackParams.put("starttime", String.valueOf(this.startTime));
        trackParams.put("endtime", String.valueOf(this.endTime));
        TimeRange timeRange = this.timingStats;
        // The stay time is the elapsed-realtime difference between entry and exit, stored under
        // staytime.
        MiscUtils.putDuration(timeRange.end, timeRange.start, trackParams, KEY_STAY_TIME);
        Player player = this.player;
        if (player != null && player.getVideoInfo() != null) {
            trackParams.put("showid", this.player.getVideoInfo().getShowId());
        }
        ReportUtils.getInstance().track(trackParams);
        PlayerUtHelper.trackEvent(19999, "tongping_end", null, null, trackParams);
        removeBannerImage(true);
        // On pads where a cut mode was saved, recording is turned back on and the saved mode is
        // posted. That undoes the 0 forced by openMultiScreenBusiness.
        if (DeviceUtils.isPad() && this.cutModeChanged) {
            this.cutModeEnabled = true;
            postCutMode(this.cutMode);
        }
        // Cleared even if the banner was not shown, because removeBannerImage keeps the reference
        // in that case.
        this.bannerImage = null;
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null && playerContext.getEventBus() != null) {
            // Re-enables orientation changes, which onEnteredMultiScreen disabled.
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable", this.playerContext.getEventBus());
        }
        if (this.sizeHelper != null) {
            // Undoes the centre scaling and the radius 11 applied on entry. The float layer goes
            // back to its parent with square corners.
            this.sizeHelper.scaleLayerContainer("layer_float", -1);
            this.sizeHelper.recoverLayerContainerToParent("layer_float");
            ViewGroup layerContainerById = this.sizeHelper.getLayerContainerById("layer_float");
            if (layerContainerById instanceof RoundCornerFrameLayout) {
                ((RoundCornerFrameLayout) layerContainerById).setBornerRadius(0);
            }
        }
        if (!this.layoutRestored) {
            // Moves the rescaled plugin views back to their parents and zeroes the margins given
            // to the control and top bars on entry.
            if (this.sizeHelper != null) {
                this.sizeHelper.recoverPluginViewToParent("tips_plugin");
                this.sizeHelper.recoverPluginViewToParent("player_3g_tip");
                this.sizeHelper.recoverPluginViewToParent("player_audio");
                this.sizeHelper.recoverPluginViewToParent("thumb_nail");
                this.sizeHelper.recoverPluginViewToParent("player_request_loading");
                this.sizeHelper.recoverPluginViewToParent("player_cover");
                this.sizeHelper.setPluginViewMargin("player_full_control", 0, 0, false);
                this.sizeHelper.setPluginViewMargin("player_full_screen_top", 0, 0, true);
                this.layoutRestored = true;
            }
            removeReactionFragment(false);
        }
        // Pauses the panel if multiScreenActive is still true, and removes it otherwise.
        removeReactionFragment(false);
        this.layoutRestored = false;
    }

    /**
     * Returns true only when a new panel fragment was added. It returns false when a panel was
     * already started, when keepExisting is set and a fragment exists, when the activity is not a FragmentActivity, or on
     * any exception. If rightView is still null (createView not yet run), the resulting exception
     * is caught here. An existing fragment gets the new arguments and a direct onResume instead of
     * being re-added.
     */
    public final boolean startReaction(boolean keepExisting) {
        if (this.reactionStarted) {
            return false;
        }
        if (keepExisting && this.fragment != null) {
            return false;
        }
        if (this.playerContext != null && this.playerContext.getActivity() != null) {
            if (this.playerContext.getActivity() instanceof FragmentActivity) {
                this.showId = TongpingStats.getShowId(this.playerContext);
                String videoId = TongpingStats.getVideoId(this.playerContext);
                String pageMode = TLogReporter.getPlayModeService(this.playerContext.getActivity()).getCurrentPlayMode().getPageMode();
                // The try-watch state is copied into the request and then cleared, so it affects
                // only this one start.
                this.extraParams.put("tryWatch", this.tryWatch ? "1" : "0");
                this.tryWatch = false;
                try {
                    Bundle bundle = new Bundle();
                    // A bean kept by removeReactionFragment is reused, so panel state survives a
                    // pause. Its fields are still overwritten with the current video, mode and
                    // entry data on every start.
                    if (this.requestBean == null) {
                        this.requestBean = new MultiScreenExpRequestBean();
                    }
                    this.requestBean.setShowId(this.showId);
                    this.requestBean.setVideoId(videoId);
                    this.requestBean.setPlayMode(pageMode);
                    this.requestBean.setEnterType(this.enterType);
                    this.requestBean.setBusinessType(this.businessType);
                    this.requestBean.setTabKey(this.tabKey);
                    this.requestBean.setExtraParams(this.extraParams);
                    // multiScreenRightSpace is set in getMultiScreenConfig; before that it is 0.
                    this.requestBean.appendExtend("rightCleanWidth", this.multiScreenRightSpace);
                    bundle.putSerializable("intent.key.request.params", this.requestBean);
                    if (this.fragment == null) {
                        // The player, context and bus are placed on the new fragment before the
                        // transaction commits, so they are set by the time its lifecycle runs.
                        ReactionFragment reactionFragment = (ReactionFragment) Fragment.instantiate(this.playerContext.getActivity(), ReactionFragment.class.getName(), bundle);
                        reactionFragment.player = this.player;
                        reactionFragment.playerContext = this.playerContext;
                        if (reactionFragment.playerContext != null) {
                            reactionFragment.eventBus = reactionFragment.playerContext.getEventBus();
                        }
                        this.fragment = reactionFragment;
                        this.fragmentManager = ((FragmentActivity) this.playerContext.getActivity()).getSupportFragmentManager();
                        FragmentTransaction fragmentTransactionBeginTransaction = this.fragmentManager.beginTransaction();
                        // Replaces whatever is in the rightView container.
                        // commitNowAllowingStateLoss runs at once and does not throw if the
                        // activity state is already saved.
                        fragmentTransactionBeginTransaction.replace(this.rightView.getId(), this.fragment, null);
                        fragmentTransactionBeginTransaction.commitNowAllowingStateLoss();
                        return true;
                    }
                    boolean debugEnabled = DebugFlags.enabled;
                    // An existing fragment gets the new arguments and a direct onResume. Returning
                    // false leaves reactionStarted false.
                    this.fragment.setArguments(bundle);
                    this.fragment.onResume();
                    return false;
                } catch (Exception e) {
                    if (DebugConfig.isDebug()) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    // 8192 is the window's secure flag (no screenshots or recording).
    public final void applyWindowFlags(int i) {
        // In debug or switch-open mode the argument is ignored. The secure flag is cleared only
        // when the saved bit was set, and otherwise nothing changes.
        if (DebugConfig.isDebug() || "open".equals(WoodpeckerLocalConfigCenter.getCheckedVal("reaction_accompany"))) {
            if (this.savedWindowFlags == 8192 && getActivity() != null && getActivity().getWindow() != null) {
                getActivity().getWindow().setFlags(0, 8192);
                return;
            }
            return;
        }
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Only the secure bit is changed: 8192 sets it and 0 clears it.
            getActivity().getWindow().setFlags(i, 8192);
        }
    }

    /**
     * If the banner is null or not shown, nothing happens and the reference is kept. If immediately is true it is hidden at
     * once; otherwise it fades out.
     */
    public final void removeBannerImage(boolean immediately) {
        TUrlImageView tUrlImageView = this.bannerImage;
        if (tUrlImageView == null || !tUrlImageView.isShown()) {
            return;
        }
        if (immediately) {
            this.bannerImage.clearAnimation();
            this.bannerImage.setVisibility(View.GONE);
        } else {
            FadeUtils.fadeOut(this.bannerImage);
        }
        // With the reference gone, later calls do nothing until onEnteredMultiScreen creates a new
        // banner.
        this.bannerImage = null;
    }

    public final void hideMultiScreen(int mode, boolean z) {
        // Modes passed by callers: 5 for close, logout, unsupported video or video change; 2 for
        // ads; 4 when login is needed; 1 for purchase; 6 for share. Only mode 5 clears
        // multiScreenActive, so the other modes leave reopening possible.
        this.currentMode = mode;
        if (mode == 5) {
            this.multiScreenActive = false;
        }
        if (mode == 4 || mode == 1) {
            boolean debugEnabled = DebugFlags.enabled;
            this.refreshReaction = true;
        }
        // The flags are updated even when the layout is not showing. The service is called only
        // when it is.
        if (!ModeManager.isInMultiScreenMode(this.playerContext)) {
            return;
        }
        // z set to true uses the service's hideMultiScreenWithBizType. z set to false uses its
        // direct variant.
        if (z) {
            TLogReporter.getMultiScreenService(this.playerContext.getActivity()).hideMultiScreenWithBizType(this.playerContext, APP_TYPE);
        } else {
            TLogReporter.getMultiScreenService(this.playerContext.getActivity()).hideMultiScreenDirectWithBizType(this.playerContext, APP_TYPE);
        }
    }

    /**
     * While multi-screen is active and force is false, the panel is only paused. Its request bean is
     * kept (the child fragment's, if one exists) so startReaction can reuse it. Otherwise the
     * child fragment is removed first, then the panel, and both references are dropped. onDestroy
     * passes true to force removal.
     */
    public final void removeReactionFragment(boolean force) {
        if (this.fragmentManager != null && this.fragment != null) {
            if (this.multiScreenActive && !force) {
                boolean debugEnabled = DebugFlags.enabled;
                // The child fragment's bean is preferred over the panel's own, when a child
                // exists.
                MultiScreenExpRequestBean requestBean = this.fragment.childFragment != null ? this.fragment.childFragment.getRequestBean() : this.fragment.requestBean;
                this.requestBean = requestBean;
                this.fragment.onPause();
            } else {
                boolean debugEnabled = DebugFlags.enabled;
                this.requestBean = null;
                ReactionFragment reactionFragment = this.fragment;
                // The child is removed only while the panel is added, since the child fragment
                // manager is available only for an attached fragment.
                if (reactionFragment.isAdded() && reactionFragment.childFragment != null && reactionFragment.getChildFragmentManager() != null) {
                    FragmentTransaction fragmentTransactionBeginTransaction = reactionFragment.getChildFragmentManager().beginTransaction();
                    fragmentTransactionBeginTransaction.remove(reactionFragment.childFragment);
                    fragmentTransactionBeginTransaction.commitNowAllowingStateLoss();
                    reactionFragment.childFragment = null;
                }
                FragmentTransaction panelTransaction = this.fragmentManager.beginTransaction();
                panelTransaction.remove(this.fragment);
                panelTransaction.commitNowAllowingStateLoss();
                this.fragmentManager = null;
                this.fragment = null;
            }
        }
    }

    /**
     * Asks openMultiScreenBusiness to reopen the layout, always with restoreReaction "true".
     * Nothing is sent once multiScreenActive is false, so a mode 5 hide or a full quit stops any
     * reopening. Callers pass 1 (pay broadcast), 2 (ad end), 4 (login result) and 6 (activity
     * resume). Only 2 shortens the delay, from 3000 ms to 1000 ms.
     */
    public final void sendOpenReactionEvent(int i) {
        if (this.eventBus == null) {
            return;
        }
        if (!this.multiScreenActive) {
            return;
        }
        long delay = 3000L;
        if (i == 2) {
            delay = 1000L;
        }
        EventMessage eventMessageCreateEvent = CollectionUtils.createEvent(this.eventBus, "kubus://player/notification/open_multi_screen_reaction");
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put("enterType", "active");
        }
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put(KEY_BUSINESS_TYPE, APP_TYPE);
        }
        String reactionFrom = this.reactionFrom;
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put("reactionFrom", reactionFrom);
        }
        String restore = Boolean.TRUE.toString();
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put("restoreReaction", restore);
        }
        String refresh = String.valueOf(this.refreshReaction);
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put("refreshReaction", refresh);
        }
        // The message carries the delay chosen above. The event's params map may be absent, which
        // is why each put is guarded.
        eventMessageCreateEvent.setDelay(delay);
    }

    /**
     * Pads only. A sticky post keeps the latest value for later subscribers. This plugin's own
     * onCutModeChange also receives it.
     */
    public final void postCutMode(int i) {
        if (!DeviceUtils.isPad()) {
            return;
        }
        Event event = new Event("kubus://player/notification/notify_change_video_cut_mode");
        HashMap map = new HashMap();
        map.put("value", Integer.valueOf(i));
        event.data = map;
        this.playerContext.getEventBus().postSticky(event);
    }

    /**
     * Clearing reactionStarted first lets startReaction proceed. With keepExisting true, an existing fragment
     * is left as is and only a missing one is created.
     */
    @Override
    public void onMultiScreenViewAdded() {
        this.reactionStarted = false;
        this.reactionStarted = startReaction(true);
    }

    @Override
    public View createRightView(Context context, PlayerContext playerContext) {
        return null;
    }

    @Override
    public View createView(Context context, PlayerContext playerContext) {
        // Creates the view only once and returns the same root view afterwards.
        boolean debugEnabled = DebugFlags.enabled;
        if (this.rootView != null) {
            return this.rootView;
        }
        this.rootView = LayoutInflater.from(playerContext.getActivity()).inflate(R.layout.multi_screen_reaction_pay_view, null);
        this.rightView = (FrameLayout) this.rootView.findViewById(R.id.business_right_view);
        this.maskLeftOne = this.rootView.findViewById(R.id.view_business_hot_video_mask_left1);
        this.maskLeftTwo = this.rootView.findViewById(R.id.view_business_hot_video_mask_left2);
        this.maskTop = this.rootView.findViewById(R.id.view_reaction_video_mask_top);
        this.maskBottom = this.rootView.findViewById(R.id.view_reaction_video_mask_bottom);
        this.maskWhole = this.rootView.findViewById(R.id.view_reaction_video_mask_whole);
        int i = this.rightViewWidth;
        ViewGroup.LayoutParams layoutParams = this.rightView.getLayoutParams();
        // The panel container is given the width computed in the constructor.
        layoutParams.width = i;
        this.rightView.setLayoutParams(layoutParams);
        // sizeHelper exists only after this call, so every layout step guarded by a null check
        // does nothing before createView.
        this.sizeHelper = new VideoViewSizeHelper(this.playerContext);
        return this.rootView;
    }

    @Subscribe(eventType = {"kubus://player/notification/close_multi_screen_reaction"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void closeMultiScreenBusiness(Event event) {
        // Mode 5 clears multiScreenActive, so the following exit removes the panel.
        hideMultiScreen(5, true);
    }

    @Override
    public View getRightView() {
        return this.rightView;
    }

    /**
     * startReaction runs before multiScreenActive is set. Only the secure bit of the current
     * window flags is saved (0 or 8192), then the flag is forced on. onExitedMultiScreen restores the
     * saved bit.
     */
    @Override
    public void onEnteredMultiScreen(Rect rect) {
        boolean debugEnabled = DebugFlags.enabled;
        startReaction(false);
        this.multiScreenActive = true;
        Event event = new Event("kubus://multiscreen/request/update_multiscreen_plugin_mode");
        event.data = true;
        this.eventBus.post(event);
        if (getActivity() != null && getActivity().getWindow() != null) {
            this.savedWindowFlags = getActivity().getWindow().getAttributes().flags & 8192;
        }
        applyWindowFlags(8192);
        this.startTime = System.currentTimeMillis();
        this.timingStats.start = SystemClock.elapsedRealtime();
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null && playerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://screen/notification/orientation_disable", this.playerContext.getEventBus());
            MiscUtils.postEvent("kubus://function/notification/func_hide", this.playerContext.getEventBus());
            MiscUtils.postEvent("kubus://player/request/hide_all_panel", this.playerContext.getEventBus());
        }
        // Stored for the delayed handlers that rescale tips, loading, cover and thumbnail views to
        // the same rectangle.
        this.playerRect = rect;
        if (this.sizeHelper != null && rect != null) {
            // The float layer gets corner radius 11 here; onExitedMultiScreen sets it back to 0.
            this.sizeHelper.scaleLayerContainerToCenter("layer_float", rect.width(), rect.height(), rect.left);
            ViewGroup layerContainerById = this.sizeHelper.getLayerContainerById("layer_float");
            if (layerContainerById instanceof RoundCornerFrameLayout) {
                ((RoundCornerFrameLayout) layerContainerById).setBornerRadius(11);
            }
            this.sizeHelper.scalePluginViewToPlayerView("tips_plugin", rect.width(), rect.height(), 0, 55, 80);
            this.sizeHelper.scalePluginViewToPlayerView("player_audio", this.playerRect.width(), this.playerRect.height(), this.playerRect.left, 0, 16);
            // Half the vertical gap above and below the scaled player. For a 1080 px screen and a
            // 600 px player it is 240 px, so the control bar margin is 240 px minus 40 dp and the
            // top bar margin is 240 px plus 5 dp.
            int iScreenHeight = (this.sizeHelper.getScreenHeight() - this.playerRect.height()) / 2;
            this.sizeHelper.setPluginViewMargin("player_full_control", iScreenHeight - VideoViewSizeHelper.dip2px(this.playerContext.getActivity(), 40.0f), this.playerRect.left, false);
            this.sizeHelper.setPluginViewMargin("player_full_screen_top", VideoViewSizeHelper.dip2px(this.playerContext.getActivity(), 5.0f) + iScreenHeight, this.playerRect.left, true);
        }
        // The banner fills the video layer (-1 is MATCH_PARENT) and starts hidden. A click on it
        // goes to ReactionClickListener.
        ViewGroup videoLayer = this.sizeHelper != null ? this.sizeHelper.getLayerContainerById("layer_video") : null;
        if (videoLayer != null) {
            this.bannerImage = new TUrlImageView(this.mContext);
            this.bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.bannerImage.setImageUrl("https://gw.alicdn.com/imgextra/i2/O1CN01oRrVLk1apAg4tObyS_!!6000000003378-2-tps-1155-648.png");
            this.bannerImage.setVisibility(View.GONE);
            videoLayer.addView(this.bannerImage, -1, -1);
            this.bannerImage.setOnClickListener(new ReactionClickListener(this));
        }
        HashMap<String, String> map = new HashMap<>(2);
        map.put(KEY_BUSINESS_TYPE, this.businessType);
        if (this.player != null && this.player.getVideoInfo() != null) {
            map.put("showid", this.player.getVideoInfo().getShowId());
        }
        ReportUtils.getInstance().track(map);
        // Sends the start report with businessType and, if known, showid. The matching end report
        // is sent in onExitedMultiScreen.
        PlayerUtHelper.trackEvent(19999, "tongping_start", null, null, map);
        trackExposure(this.player, "a2h08.8165823.fullplayer.tongping_return");
        if (this.player != null) {
            // Sets playback volume to 0.8 on entry.
            this.player.setVolume(0.8f);
        }
    }

    @Subscribe(eventType = {"kubus://flow/request/play_3g_tip_pengding_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void on3GPending(Event event) {
        // After 300 ms the mode is checked again, so the 3G tip is scaled to playerRect only if
        // the layout is still showing.
        runDelay(new Runnable() {
            @Override
            public void run() {
                if (ModeManager.isInMultiScreenMode(MultiScreenReactionPlugin.this.playerContext) && MultiScreenReactionPlugin.this.sizeHelper != null && MultiScreenReactionPlugin.this.playerRect != null) {
                    MultiScreenReactionPlugin.this.sizeHelper.scalePluginViewToPlayerView("player_3g_tip", MultiScreenReactionPlugin.this.playerRect.width(), MultiScreenReactionPlugin.this.playerRect.height(), MultiScreenReactionPlugin.this.playerRect.left, 0, 16);
                }
            }
        }, 300L);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_end", "kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_after_ad_play_end"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onADEnd(Event event) {
        // Clears the ad flag and asks for a reopen with the 1000 ms delay. Nothing is sent unless
        // multiScreenActive is still true.
        this.adPlaying = false;
        sendOpenReactionEvent(2);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_after_ad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onADStart(Event event) {
        // Mode 2 keeps multiScreenActive true, so the ad-end handler can reopen the layout
        // afterwards.
        this.adPlaying = true;
        hideMultiScreen(2, false);
    }

    @Subscribe(eventType = {"kubus://palyer/on_activity_result"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityResult(Event event) {
        // Only the result for request code 9527 counts. That is the code onClickPurchase passes to
        // the login screen, so a reopen follows the return from login.
        if (event == null || !(event.data instanceof Map) || new IntentParams((Map) event.data).getInt("requestCode", 0) != 9527) {
            return;
        }
        sendOpenReactionEvent(4);
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_resume"}, threadMode = ThreadMode.MAIN)
    public void onActivityResume(Event event) {
        // Acts only after a share hide (mode 6) while the layout is still active. It restarts
        // playback that the share dialog paused, then asks for a reopen.
        if (this.player != null && this.multiScreenActive && this.currentMode == 6) {
            if (!this.player.isPlaying()) {
                this.player.start();
            }
            sendOpenReactionEvent(6);
        }
    }

    @Subscribe(eventType = {"MultiReactionPlugin://event/on_click_purchase"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onClickPurchase(Event event) {
        // When the user is logged out, the login screen opens with request code 9527 and the
        // layout hides with mode 4. onActivityResult handles the return.
        if (!Passport.isLogin()) {
            Passport.startLoginActivity(getActivity(), 9527);
            hideMultiScreen(4, false);
            return;
        }
        if (event == null || !(event.data instanceof Map)) {
            return;
        }
        // A purchaseUrl that is missing, not a String, or empty ends the call without hiding.
        String str = ((Map) event.data).get("purchaseUrl") instanceof String ? (String) ((Map) event.data).get("purchaseUrl") : null;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        hideMultiScreen(1, true);
        // isAutoShow=0 is added with "&" when the URL already has a query and with "?" otherwise.
        if (str.contains("?")) {
            str = MiscUtils.appendParams(str, "&isAutoShow=0");
        } else {
            str = MiscUtils.appendParams(str, "?isAutoShow=0");
        }
        // For reaction source "2" with reporting enabled, a tryWatch tag is put into the h5params
        // JSON. Without h5params, an encoded {"tags":"tryWatch"} is appended. Otherwise the value
        // is decoded and tags "a" becomes "a,tryWatch", and the regex replaces the value up to the
        // next & or #. On any exception the URL stays as it was before this step.
        if ("2".equals(this.reactionFrom) && ReportUtils.getInstance().isEnabled()) {
            String queryParameter = Uri.parse(str).getQueryParameter("h5params");
            try {
                if (queryParameter == null) {
                    str = str + "&h5params=" + URLEncoder.encode("{\"tags\":\"tryWatch\"}", "utf-8");
                } else {
                    JSONObject jSONObject2 = JSON.parseObject(URLDecoder.decode(queryParameter, "utf-8"));
                    if (jSONObject2.containsKey("tags")) {
                        jSONObject2.put("tags", jSONObject2.getString("tags") + ",tryWatch");
                    } else {
                        jSONObject2.put("tags", "tryWatch");
                    }
                    str = str.replaceAll("h5params=[^&#]*", "h5params=" + URLEncoder.encode(jSONObject2.toJSONString(), "utf-8"));
                }
            } catch (Exception unused) {
            }
        }
        if (Logger2.debugEnabled) {
            MiscUtils.logWithTag("play: jumpTo purchase: ", str, "ReactionPlugin");
        }
        // The purchase URL goes out as a vip_weex_url message with a 1000 ms delay. purchasing is
        // then set, so an exit from the interact screen pauses playback.
        EventMessage eventMessageCreateEvent = CollectionUtils.createEvent(this.eventBus, "kubus://player/notification/on_click_InteractVipPlugin");
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put("name", "vip_weex_url");
        }
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put("value", str);
        }
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put("spm", "a2h08.8165823.fullplayer.reactproPayment");
        }
        eventMessageCreateEvent.setDelay(1000L);
        this.purchasing = true;
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlVisible(Event event) {
        if (!(event.data instanceof Boolean)) {
            return;
        }
        // The layer stays visible only when the controls are shown in plain full screen. It hides
        // if they are hidden, if the player is not full screen, or if the multi-screen layout is
        // showing.
        if (!((Boolean) event.data).booleanValue() || !ModeManager.isFullScreen(this.playerContext) || ModeManager.isInMultiScreenMode(this.playerContext)) {
            this.hideableView.hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_change_video_cut_mode"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onCutModeChange(Event event) {
        if (!DeviceUtils.isPad()) {
            return;
        }
        // The data is expected to be a map whose "value" is an Integer.
        Map map = (Map) event.data;
        int iIntValue = ((Integer) map.get("value")).intValue();
        // For example, if the user picks 2, cutMode becomes 2 and cutModeChanged becomes true.
        // Opening then posts 0 with recording off, and exiting posts 2 back.
        if (this.cutModeEnabled) {
            this.cutMode = iIntValue;
        }
        if (iIntValue != 0) {
            this.cutModeChanged = true;
        }
    }

    @Override
    public void onDestroy() {
        // Forced removal ignores multiScreenActive. The receiver is cleared after unregistering,
        // so a second call skips that step.
        removeReactionFragment(true);
        if (this.h5PayReceiver != null) {
            this.h5PayReceiver.unregister();
            this.h5PayReceiver = null;
        }
        super.onDestroy();
    }

    @Subscribe(eventType = {"notify_interact_screen_back_clicked"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onInteractScreenBackClick(Event event) {
        // A back click ends the purchase flow, so the following exit does not pause playback.
        this.purchasing = false;
    }

    @Subscribe(eventType = {"notify_interact_screen_will_exit"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onInteractScreenWillExit(Event event) {
        // Pauses only when a purchase jump came before this exit. The flag is cleared either way.
        if (this.purchasing && this.player != null) {
            this.player.pause();
        }
        this.purchasing = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/request_loading_showing"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onLoadingShow(Event event) {
        // Puts the loading and cover views over the scaled player, but only while the layout is
        // showing and its rectangle is known.
        if (ModeManager.isInMultiScreenMode(this.playerContext) && this.sizeHelper != null && this.playerRect != null) {
            this.sizeHelper.scalePluginViewToPlayerView("player_request_loading", this.playerRect.width(), this.playerRect.height(), this.playerRect.left, 0, 16);
            this.sizeHelper.scalePluginViewToPlayerView("player_cover", this.playerRect.width(), this.playerRect.height(), this.playerRect.left, 0, 16);
        }
    }

    @Subscribe(eventType = {"kubus://detail/notification/notify_login_status_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(Event event) {
        if (event == null) {
            return;
        }
        // Only a logout hides the layout, with mode 5, which also ends reopening.
        if ("com.youku.action.LOGOUT".equals(event.data)) {
            hideMultiScreen(5, false);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/share_reaction_dialog"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onOpenShareDialog(Event event) {
        if (event == null || event.data == null) {
            return;
        }
        // The popup and its listener are built once. The share action hides with mode 6, so
        // onActivityResume can reopen later. The hide action restarts playback and posts the hide
        // notice.
        if (this.shareDialog == null) {
            this.shareDialog = new SharePopup(this.mContext);
            this.shareDialog.activity = getActivity();
            this.shareDialog.actionListener = new ActionListener() {
                @Override
                public void onAction(ActionEvent actionEvent) {
                    String action = actionEvent.getAction();
                    action.hashCode();
                    if (action.equals("FullScreenShareDialog://share")) {
                        MultiScreenReactionPlugin.this.hideMultiScreen(6, false);
                    } else if (action.equals("FullScreenShareDialog://hide")) {
                        if (MultiScreenReactionPlugin.this.player != null) {
                            MultiScreenReactionPlugin.this.player.start();
                        }
                        if (MultiScreenReactionPlugin.this.eventBus != null) {
                            Event hideEvent = new Event("kubus://reaction/NOTIFY_FULL_SCREEN_SHARE_DIALOG_HIDE");
                            MultiScreenReactionPlugin.this.eventBus.post(hideEvent);
                        }
                    }
                }
            };
        }
        // A second request while the popup is showing is ignored.
        if (this.shareDialog.isShowing()) {
            return;
        }
        // The event data must be a HashMap. When screenConfig is set, its background image and
        // color replace the values in the event.
        HashMap map = (HashMap) event.data;
        if (this.screenConfig != null) {
            map.put("shareBackImg", this.screenConfig.backgroundImageUrl);
            map.put("shareBackColor", Integer.valueOf(this.screenConfig.backgroundColor));
        }
        SharePopup sharePopup = this.shareDialog;
        sharePopup.shareParams = map;
        // Used when shareBackColor is missing or is not an Integer. Any failure while filling the
        // views is printed, and the popup is still shown.
        int defaultBackColor = -7579606;
        try {
            int backColor = map.get("shareBackColor") instanceof Integer
                    ? ((Integer) map.get("shareBackColor")).intValue() : defaultBackColor;
            sharePopup.contentView.setBackgroundColor(backColor);
            sharePopup.backImg.setImageUrl(String.valueOf(map.get("shareBackImg")));
            sharePopup.shareTitle.setText("分享" + (CharSequence) map.get("shareTitle"));
            sharePopup.shareImg.setImageUrl(String.valueOf(map.get("shareImg")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.shareDialog.update(this.rootView, 0, 0, 80, 80);
        // Shown centred over the decor view (17 is Gravity.CENTER). Playback is then paused and a
        // show notice is posted.
        this.shareDialog.showAtLocation(getActivity().getWindow().getDecorView(), 17, 0, 0);
        if (this.player != null) {
            this.player.pause();
        }
        if (this.eventBus != null) {
            Event showEvent = new Event("kubus://reaction/NOTIFY_FULL_SCREEN_SHARE_DIALOG_SHOW");
            this.eventBus.post(showEvent);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        // Player destruction runs the same cleanup as the plugin's own destroy.
        onDestroy();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        // VR video, a locked full screen, a tiny window, or vertical video hides the layout with
        // mode 5.
        if (this.player != null && this.player.getMediaInfo() != null && this.player.getMediaInfo().isVrVideo()
                || PlayerUtils.isFullScreenLocked(this.playerContext) || PlayerUtils.isTinyWindow(this.playerContext)
                || (this.player != null && this.player.getMediaInfo() != null && this.player.getMediaInfo().isVertical())) {
            hideMultiScreen(5, false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        action.hashCode();
        if (!action.equals("com.youku.action.H5_PAY")) {
            return;
        }
        // Only pay broadcasts carrying order tag "1032" trigger a reopen. tryWatch is set first so
        // the next startReaction passes it along.
        if (MultiScreenUtils.containsOrderTag(intent, "1032")) {
            this.tryWatch = "2".equals(this.reactionFrom) && ReportUtils.getInstance().isEnabled();
            sendOpenReactionEvent(1);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_responsive_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onResponseScreenModeChange(Event event) {
        // Pads only. Value 4 sets responsiveFullScreen and hides an open layout with mode 5. Value
        // 5 clears the flag. Other values change nothing.
        if (!DeviceUtils.isPad()) {
            return;
        }
        Integer num = (Integer) event.data;
        if (num == null) {
            return;
        }
        switch (num.intValue()) {
            case 4:
                this.responsiveFullScreen = true;
                if (this.playerContext != null && this.playerContext.getActivity() != null && ModeManager.isInMultiScreenMode(this.playerContext)) {
                    hideMultiScreen(5, false);
                    break;
                }
                break;
            case 5:
                this.responsiveFullScreen = false;
                break;
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        // Cleared on every mode change. Only mode 1 on a pad in portrait sets it back to true.
        this.responsiveFullScreen = false;
        Integer num = (Integer) event.data;
        if (num == null) {
            return;
        }
        switch (num.intValue()) {
            case 0:
                this.hideableView.hide();
                return;
            case 1:
                if (!DeviceUtils.isPad() || this.mContext == null || this.mContext.getResources() == null) {
                    return;
                }
                this.responsiveFullScreen = this.mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                return;
            default:
                return;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_seek_start", "kubus://gesture/notification/on_gesture_long_press"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onSeekStart(Event event) {
        // After 100 ms the mode is checked again before the thumbnail view is scaled to
        // playerRect.
        runDelay(new Runnable() {
            @Override
            public void run() {
                if (ModeManager.isInMultiScreenMode(MultiScreenReactionPlugin.this.playerContext) && MultiScreenReactionPlugin.this.sizeHelper != null && MultiScreenReactionPlugin.this.playerRect != null) {
                    MultiScreenReactionPlugin.this.sizeHelper.scalePluginViewToPlayerView("thumb_nail", MultiScreenReactionPlugin.this.playerRect.width(), MultiScreenReactionPlugin.this.playerRect.height(), MultiScreenReactionPlugin.this.playerRect.left, 0, 16);
                }
            }
        }, 100L);
    }

    @Subscribe(eventType = {"MultiReactionPlugin://event/on_update_config"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onUpdateConfig(Event event) {
        if (event == null || !(event.data instanceof Map)) {
            return;
        }
        // Updates need an existing config. Missing keys keep the current logo, background image
        // and color.
        if (this.screenConfig == null) {
            return;
        }
        IntentParams intentParams = new IntentParams((Map) event.data);
        this.screenConfig.logoUrl = intentParams.getString("logoUrl", this.screenConfig.logoUrl);
        this.screenConfig.backgroundImageUrl = intentParams.getString("backgroundImageUrl", this.screenConfig.backgroundImageUrl);
        this.screenConfig.backgroundColor = intentParams.getInt("backgroundColor", this.screenConfig.backgroundColor);
        // The updated config object is sent to the multi-screen service right away.
        EventMessage eventMessageCreateEvent = CollectionUtils.createEvent(this.eventBus, "kubus://multiscreen/request/request_multi_screen_config_update");
        MultiScreenConfig multiScreenConfig = this.screenConfig;
        if (eventMessageCreateEvent.params != null) {
            eventMessageCreateEvent.params.put("screenConfig", multiScreenConfig);
        }
        eventMessageCreateEvent.send();
        int backgroundMaskColor = intentParams.getInt("backgroundMaskColor", -1);
        // A mask color of -1 or an absent mask view ends the call. The same color as last time
        // rebuilds nothing.
        if (backgroundMaskColor == -1 || this.maskLeftOne == null) {
            return;
        }
        if (backgroundMaskColor != -1 && this.maskColor != backgroundMaskColor) {
            this.maskColor = backgroundMaskColor;
            // Alpha variants 0, 1, 0.3 and 0.2 of one color. The two left masks are opposite 0→1
            // and 1→0 gradients, top and bottom are opposite 0.3 gradients, and the whole mask
            // goes from 0 to 0.2. The builders use orientation 1 for the left and whole masks and
            // 0 for top and bottom.
            int transparentColor = CollectionUtils.withAlpha(backgroundMaskColor, 0.0f);
            int opaqueColor = CollectionUtils.withAlpha(backgroundMaskColor, 1.0f);
            int faintColor = CollectionUtils.withAlpha(backgroundMaskColor, 0.3f);
            GradientDrawables.Builder leftOneBuilder = GradientDrawables.builder();
            leftOneBuilder.strokeWidth = 0;
            leftOneBuilder.startColor = transparentColor;
            leftOneBuilder.endColor = opaqueColor;
            leftOneBuilder.orientation = 1;
            this.maskLeftOne.setBackground(leftOneBuilder.build());
            GradientDrawables.Builder leftTwoBuilder = GradientDrawables.builder();
            leftTwoBuilder.strokeWidth = 0;
            leftTwoBuilder.startColor = opaqueColor;
            leftTwoBuilder.endColor = transparentColor;
            leftTwoBuilder.orientation = 1;
            this.maskLeftTwo.setBackground(leftTwoBuilder.build());
            GradientDrawables.Builder topBuilder = GradientDrawables.builder();
            topBuilder.strokeWidth = 0;
            topBuilder.startColor = faintColor;
            topBuilder.endColor = transparentColor;
            topBuilder.orientation = 0;
            this.maskTop.setBackground(topBuilder.build());
            GradientDrawables.Builder bottomBuilder = GradientDrawables.builder();
            bottomBuilder.strokeWidth = 0;
            bottomBuilder.startColor = transparentColor;
            bottomBuilder.endColor = faintColor;
            bottomBuilder.orientation = 0;
            this.maskBottom.setBackground(bottomBuilder.build());
            GradientDrawables.Builder wholeBuilder = GradientDrawables.builder();
            wholeBuilder.strokeWidth = 0;
            wholeBuilder.startColor = transparentColor;
            wholeBuilder.endColor = CollectionUtils.withAlpha(backgroundMaskColor, 0.2f);
            wholeBuilder.orientation = 1;
            this.maskWhole.setBackground(wholeBuilder.build());
        }
    }

    @Subscribe(eventType = {"MultiReactionPlugin://event/on_update_mask_config"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onUpdateMaskConfig(Event event) {
        try {
            // Only a Boolean TRUE shows the masks (0 is VISIBLE). Any other value makes them
            // INVISIBLE (4), which keeps their layout space.
            boolean showMasks = Boolean.TRUE.equals(event.data);
            if (this.maskLeftOne != null) {
                DebugModule.setViewsVisibility(showMasks ? 0 : 4, this.maskLeftOne, this.maskLeftTwo, this.maskTop, this.maskBottom, this.maskWhole);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(eventType = {"kubus://detail/video_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onVideoChange(Event event) {
        String newShowId;
        if (event == null) {
            return;
        }
        // Hides with mode 5 only when the layout is showing and both show ids are known and
        // differ. A change of episode within the same show keeps the panel.
        if (event.data != null && ModeManager.isInMultiScreenMode(this.playerContext) && (newShowId = (String) ((Map) event.data).get("showId")) != null && this.showId != null && !TextUtils.equals(newShowId, this.showId)) {
            hideMultiScreen(5, false);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/open_multi_screen_reaction"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void openMultiScreenBusiness(Event event) {
        // On pads, responsive full screen blocks opening.
        if (DeviceUtils.isPad() && this.responsiveFullScreen) {
            return;
        }
        if (DeviceUtils.isPad() && this.cutModeChanged) {
            // cutModeEnabled is cleared before posting 0, so the echo does not overwrite the saved
            // mode. cutModeChanged stays true, so onExitedMultiScreen posts the saved mode back.
            this.cutModeEnabled = false;
            postCutMode(0);
        }
        // During an ad the request becomes a mode 2 hide, which keeps the reopen after the ad
        // possible.
        if (this.adPlaying) {
            hideMultiScreen(2, false);
            return;
        }
        if (event == null || event.data == null || this.hideableView == null) {
            return;
        }
        this.hideableView.hide();
        HashMap map = (HashMap) event.data;
        this.enterType = (String) map.get("enterType");
        this.businessType = (String) map.get("businessType");
        this.tabKey = (String) map.get("tabKey");
        this.reactionFrom = (String) map.get("reactionFrom");
        // The event map itself becomes extraParams, so the tryWatch entry that startReaction adds
        // is written into this map.
        this.extraParams = map;
        if (DebugFlags.enabled) {
            map.toString();
        }
        this.restoreReaction = Boolean.TRUE.toString().equals(map.get("restoreReaction"));
        if (this.restoreReaction && this.player != null && !this.player.isPlaying()) {
            this.player.start();
        }
        if (this.restoreReaction && this.playerContext != null && !ModeManager.isFullScreen(this.playerContext)) {
            ModeManager.changeScreenMode(this.playerContext, 1);
        }
        // Showing waits 700 ms when restoring, which follows the switch to full screen, and 300 ms
        // otherwise. ShowMultiScreenTask checks full screen again when it runs.
        runDelay(new ShowMultiScreenTask(), this.restoreReaction ? 700L : 300L);
    }

    @Override
    public MultiScreenConfig getMultiScreenConfig() {
        // A new config is built on every call, and both screenConfig and multiScreenRightSpace are
        // replaced.
        this.screenConfig = new MultiScreenConfig();
        this.screenConfig.bizType = APP_TYPE;
        this.screenConfig.backgroundColor = -7579606;
        this.screenConfig.source = APP_TYPE;
        this.screenConfig.logoUrl = "https://gw.alicdn.com/imgextra/i1/O1CN01mcu3Jy1pRYWDAVkBb_!!6000000005357-2-tps-374-72.png";
        this.screenConfig.multiScreenRightWidth = this.rightViewWidth;
        this.screenConfig.multiScreenBottomHeight = 40;
        this.screenConfig.enableDanmuShow = true;
        this.screenConfig.multiScreenPriority = 6;
        this.screenConfig.enableFullScreenShowMultiScreenView = false;
        this.screenConfig.startAnimationDuration = 600;
        this.screenConfig.hideAnimationDuration = 600;
        this.screenConfig.multiScreenPlayerRoundCorner = 14;
        // The spacing is negative: 13% of the shorter screen side, cast to int, converted by
        // dp2px, then negated. For 1080 at density 3 it is -420. With a 1008 px right width,
        // multiScreenRightSpace becomes 588.
        this.screenConfig.multiScreenSpace = -CornerUtils.dp2px((int) (Math.min(ScreenMetrics.getScreenWidth(), ScreenMetrics.getScreenHeight()) * 0.13f));
        this.multiScreenRightSpace = this.screenConfig.multiScreenRightWidth + this.screenConfig.multiScreenSpace;
        // Danmu and interact layers, plus the listed plugins, are hidden while the layout shows.
        this.screenConfig.hideLayerIds = MiscUtils.listOf("layer_danmu", "layer_interact");
        ArrayList<String> hidePluginNames = new ArrayList<>();
        hidePluginNames.add("screen_shot_hot_seat");
        hidePluginNames.add("lock_screen");
        hidePluginNames.add("player_full_control");
        hidePluginNames.add("player_full_screen_top");
        hidePluginNames.add("video_interact");
        MiscUtils.addAll(hidePluginNames, "fvv_plugin", "vic_screen_seat", "vic_reaction_pay", "vic_reward");
        this.screenConfig.hidePluginNames = hidePluginNames;
        return this.screenConfig;
    }

    @Override
    public void onBindBackView(TextView textView) {
        // Sets the back label shown in the multi-screen view.
        if (textView != null) {
            textView.setText("返回全屏");
        }
    }

    @Override
    public void onMultiScreenDestroy() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onMultiScreenModeChange(Integer num) {
    }

    @Override
    public void onInteractReset() {
    }
}
