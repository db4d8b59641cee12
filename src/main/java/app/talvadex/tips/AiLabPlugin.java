/*
 * Runs the player's AI lab features (distance reminder, high frame rate, eye protection,
 * weak-colour mode and a speed feature) as a plugin that talks to the rest of the player through
 * event bus events. On each real video start, applyAssistSettings reads the cached assist
 * settings, turns on only the features listed there, and pushes their defaults into the shared
 * AIPlayerLabManager singleton. In full screen, startDistanceMonitor attaches distanceCallback to
 * that manager. The callback's status then pauses playback, blurs the frame and shows
 * distanceView, or hides the view and resumes playback. The remaining subscribers answer switch
 * queries, toggle switches, adjust the frame rate on speed or quality changes, report feature
 * state at playback end and free the engine when the activity is destroyed.
 */
package app.talvadex.tips;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;

import app.base.user.UserConfig;
import app.core.debug.api.config.DebugConfig;
import app.core.ai.eye.EyeEngine;
import app.main.eye.engine.distance.DistanceDetector;
import app.main.eye.engine.face.FaceOrientationDetector;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.log3.Logger2;
import func.config.tips.AssistSettingCache;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;
import app.plugin3.BasePlugin2;
import app.player.tips.TipsViewBase;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.TipsBuilder;
import app.player2.Player;
import app.player.util4.DebugLog;
import app.config.ConfigCenter;
import app.player.detail.utils.DetailPlayerUtils;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.taobao.android.alinnkit.net.FaceDetectionNet;
import com.taobao.tao.log.TLog;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPQuality;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.player2.arch.po.moreplugin.AssistSettingInfo;
import com.youku.player2.plugin.playerailab.AIPlayerLabManager;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.sr.manager.SRManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AiLabPlugin extends BasePlugin2 implements AIPlayerLabPresenter, InflateListener {
    /**
     * Break image address taken from the DistanceReminder settings node; it is sent as the data of
     * the show_distance event and reset to null on every applyAssistSettings run.
     */
    public String breakImageUrl;
    /**
     * Minimum gap in milliseconds between two distance reminder shows, compared against
     * System.currentTimeMillis differences; it defaults to 1000 and is reloaded from config in
     * applyAssistSettings.
     */
    public long distanceShowInterval;
    /**
     * The four flags below are true only when the current assist settings list that feature; each
     * is cleared at the start of applyAssistSettings, so a feature missing from the node list is
     * off for that playback.
     */
    public boolean distanceReminderEnabled = false;
    /**
     * True while playback is paused by the reminder itself; handlePlayerPause checks it so that
     * pause does not stop monitoring, and hideDistanceReminder clears it.
     */
    public boolean distancePaused = false;
    /**
     * Starts at -1, so with a positive clock the first status callback always passes the interval
     * check in DistanceStatusRunnable.
     */
    public long lastDistanceShowTime = -1;
    /**
     * Gate for onLabStatus: when false, callbacks only hide the reminder. It is volatile because
     * onLabStatus reads it and then hands the UI work to the view thread through post.
     */
    public volatile boolean distanceMonitorActive = false;
    public boolean highFrameEnabled = false;
    public boolean talvaDexEnabled = false;
    public boolean weakColorEnabled = false;
    /**
     * Reminder view, built in the constructor and hidden until a status callback shows it; its
     * view also serves as the handler for posted runnables.
     */
    public final TalvaDexTipsView distanceView;
    /**
     * Listener attached to the manager while distance monitoring runs; it is set by
     * startDistanceMonitor and DistanceSwitchListener, and cleared by stopDistanceMonitor.
     */
    public AIPlayerLabManager.LabCallback distanceCallback = new DistanceCallback();
    public AIPlayerLabManager.SwitchListener switchCallback = new DistanceSwitchListener();
    public Player player;
    /**
     * Holds the tips built by MinorTipsRunnable; it stays null until such a tip is built.
     */
    public TipsViewBase tipsController = null;

    /* Shows the distance reminder tips for children's content while in full screen. */
    public class MinorTipsRunnable implements Runnable {
        public MinorTipsRunnable() {
        }

        @Override
        public void run() {
            // Fullscreen state is re-checked here because the runnable runs 30 seconds after it is
            // scheduled, and the screen mode may have changed in that time.
            if (ModeManager.isFullScreen(AiLabPlugin.this.mPlayerContext)) {
                AIPlayerLabManager labManager = AIPlayerLabManager.instance;
                // A tip is offered only when the lab is available but the distance reminder switch
                // is off.
                if (labManager.isAiLabEnabled() && !labManager.isDistanceReminderEnabled()) {
                    AiLabPlugin plugin = AiLabPlugin.this;
                    Objects.requireNonNull(plugin);
                    // If no cached tips config exists, nothing is built and tipsController keeps
                    // its previous value.
                    RemoteTipsConfig tipsBean = DetailPlayerUtils.getCachedPlugin("81");
                    if (tipsBean != null) {
                        TipsBuilder builder = new TipsBuilder();
                        builder.playerContext = plugin.mPlayerContext;
                        builder.text = tipsBean.text;
                        builder.rightButtonText = tipsBean.button;
                        builder.imageSmallRes = tipsBean.smallImg;
                        builder.tipsKey = tipsBean.toastId;
                        builder.isVipTips = false;
                        builder.enableCloseButton = true;
                        builder.imageBigUrl = tipsBean.bigImg;
                        // Maps the numeric frequency onto the enum: 0 gives NO_LIMIT and 4 gives
                        // DAYS, so a value of 3 gives DAY; any other number leaves frequencyType
                        // null.
                        int frequency = tipsBean.frequencyType;
                        TipsConfig.FrequencyType frequencyType = null;
                        if (frequency == 0) {
                            frequencyType = TipsConfig.FrequencyType.NO_LIMIT;
                        } else if (frequency == 1) {
                            frequencyType = TipsConfig.FrequencyType.APP_INSTALL;
                        } else if (frequency == 2) {
                            frequencyType = TipsConfig.FrequencyType.APP_RUN;
                        } else if (frequency == 3) {
                            frequencyType = TipsConfig.FrequencyType.DAY;
                        } else if (frequency == 4) {
                            frequencyType = TipsConfig.FrequencyType.DAYS;
                        }
                        builder.frequencyType = frequencyType;
                        builder.tipsCount = tipsBean.count;
                        builder.tipsViewCallback = new TalvaDexGuideTracker(plugin);
                        builder.tipsListener = new TalvaDexTipsCallback(plugin);
                        plugin.tipsController = builder.build();
                    }
                }
            }
        }
    }

    /**
     * Receives distance status from the lab manager and moves the show or hide work onto the
     * reminder view's thread.
     */
    public class DistanceCallback implements AIPlayerLabManager.LabCallback {

        public class DistanceStatusRunnable implements Runnable {
            /**
             * True asks for the reminder to be shown; false hides it and resumes playback.
             */
            public final boolean enabled;

            public DistanceStatusRunnable(boolean enabled) {
                this.enabled = enabled;
            }

            @Override
            public void run() {
                // Showing passes three gates in order: the interval since the last show, the view
                // not already showing, and the player currently playing. Example: last show at
                // 10,000 ms with an interval of 1000 skips a call at 10,500 but proceeds at
                // 11,200. The timestamp is recorded before the other two gates, so a call blocked
                // by them still restarts the interval.
                if (this.enabled) {
                    long currentTimeMillis = System.currentTimeMillis();
                    AiLabPlugin plugin = AiLabPlugin.this;
                    if (currentTimeMillis - plugin.lastDistanceShowTime >= plugin.distanceShowInterval) {
                        AiLabPlugin owner = AiLabPlugin.this;
                        owner.lastDistanceShowTime = currentTimeMillis;
                        if (!owner.distanceView.isShow()) {
                            Player player = AiLabPlugin.this.player;
                            if (player != null && player.isPlaying()) {
                                AiLabPlugin.this.player.pause();
                                // distancePaused is set so that the pause notification this
                                // triggers does not stop monitoring in handlePlayerPause, and a
                                // later false status can still hide the view and resume playback.
                                AiLabPlugin.this.distancePaused = true;
                                AiLabPlugin.this.setFrameBlur(true);
                                AiLabPlugin.this.distanceView.show();
                                Event event = new Event("kubus://player/notify/show_distance");
                                event.data = AiLabPlugin.this.breakImageUrl;
                                AiLabPlugin.this.mPlayerContext.getEventBus().post(event);
                                // Besides showing the reminder, the controls are asked to hide.
                                AiLabPlugin.this.mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
                                HashMap<String, String> hashMap = new HashMap<>();
                                String vId = "";
                                // vid and uid fall back to an empty string; showid uses the media
                                // info's show id when media info exists and the empty string
                                // otherwise.
                                hashMap.put("vid", AiLabPlugin.this.getPlayerContext().getPlayer().getMediaInfo() != null ? AiLabPlugin.this.getPlayerContext().getPlayer().getMediaInfo().getVid() : vId);
                                hashMap.put("uid", UserConfig.getUid() != null ? UserConfig.getUid() : vId);
                                if (AiLabPlugin.this.getPlayerContext().getPlayer().getMediaInfo() != null) {
                                    vId = AiLabPlugin.this.getPlayerContext().getPlayer().getMediaInfo().getShowId();
                                }
                                hashMap.put("showid", vId);
                                PlayerUtHelper.trackShowContentParams("a2h08.8165823.fullplayer.distance_setting", "distance_setting", hashMap, null, null);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                AiLabPlugin.this.hideDistanceReminder();
            }
        }

        public DistanceCallback() {
        }

        @Override
        public void onLabStatus(boolean enabled, int status) {
            // With monitoring inactive, a status callback only hides the reminder; this covers
            // callbacks that arrive after stopDistanceMonitor.
            if (!AiLabPlugin.this.distanceMonitorActive) {
                AiLabPlugin.this.hideDistanceReminder();
            } else {
                // View.post runs the runnable on the UI thread, where the player and view calls in
                // DistanceStatusRunnable are made.
                AiLabPlugin.this.distanceView.getView().post(new DistanceStatusRunnable(enabled));
            }
        }
    }

    /**
     * Reacts when the distance switch is flipped from doClickSwitch, which registers this listener
     * with the manager before toggling.
     */
    public class DistanceSwitchListener implements AIPlayerLabManager.SwitchListener {
        public DistanceSwitchListener() {
        }

        @Override
        public void onSwitchChanged(boolean opened) {
            // Type 1 is the distance switch, the same code that canShowSwitch, doClickSwitch and
            // switchIsOpened use for distance.
            AiLabPlugin.this.notifySwitchCallback(1, opened);
            if (opened) {
                AIPlayerLabManager labManager = AIPlayerLabManager.instance;
                // Opening attaches the callback and marks monitoring active without calling
                // startEyeEngine. Closing detaches it and hides any visible reminder;
                // distanceMonitorActive is left as it was.
                labManager.labListener = AiLabPlugin.this.distanceCallback;
                AiLabPlugin.this.distanceMonitorActive = true;
                return;
            }
            AIPlayerLabManager labManager2 = AIPlayerLabManager.instance;
            labManager2.labListener = null;
            AiLabPlugin.this.hideDistanceReminder();
        }
    }

    public AiLabPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // Same 1000 ms default that applyAssistSettings reloads from config.
        this.distanceShowInterval = 1000;
        this.player = playerContext.getPlayer();
        TalvaDexTipsView view = new TalvaDexTipsView(playerContext.getContext(), playerContext.getLayerManager(), this.mLayerId, R.layout.player2_assist_setting_view_group, playerContext.getPluginManager().getViewPlaceholder(this.mName), this.mPlayerContext);
        this.distanceView = view;
        this.mAttachToParent = true;
        // Registering with the event bus is what delivers the @Subscribe events below to this
        // instance.
        playerContext.getEventBus().register(this);
        // onInflate is triggered through this listener, and it runs applyAssistSettings once the
        // view exists.
        this.distanceView.setOnInflateListener(this);
        this.distanceView.hide();
        // Engine setup runs only outside the restricted (elder, adolescent) modes.
        if (!PlayerUtils3.isRestricted()) {
            AIPlayerLabManager labManager = AIPlayerLabManager.instance;
            Activity activity = getActivity();
            Objects.requireNonNull(labManager);
            DebugConfig.isLogEnabled();
            // The manager keeps the application context strongly, and the activity only through a
            // WeakReference that onActivityDestroy clears.
            labManager.context = activity.getApplicationContext();
            labManager.activityRef = new WeakReference<>(activity);
            labManager.eyeEngine = EyeEngine.getInstance();
            int distanceThreshold = 30;
            try {
                // A config value that is not a number is caught and the default of 30 stays; an
                // interval that fails to parse stays 0.
                distanceThreshold = Integer.parseInt(ConfigCenter.getInstance().getConfig("player_ai_lab_config", "player_ai_lab_distance", "30"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            labManager.eyeEngine.distanceThreshold = distanceThreshold;
            EyeEngine eyeEngine = labManager.eyeEngine;
            int distanceInterval = 0;
            try {
                distanceInterval = Integer.parseInt(ConfigCenter.getInstance().getConfig("player_ai_lab_config", "player_ai_lab_distance_interval", "0"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            long interval = (long) distanceInterval;
            DistanceDetector distanceDetector = eyeEngine.distanceDetector;
            // The interval is copied only if the engine already has a distance detector.
            if (distanceDetector != null) {
                distanceDetector.interval = interval;
            }
            labManager.engineStarted = false;
        }
    }

    /**
     * Asks another plugin, through a synchronous event bus request that carries Boolean.TRUE,
     * whether a feature is on. Only a 200 response counts. Any exception, including a null
     * response or body or a body that is not a Boolean, is logged and yields false.
     */
    public final boolean queryFeatureSwitch(String eventType) {
        Event event = new Event(eventType);
        event.data = Boolean.TRUE;
        try {
            Response request = this.mPlayerContext.getEventBus().request(event);
            if (request.code == 200) {
                if (Logger2.debugEnabled) {
                    Logger2.logVerbose("PlayerAILabPlugin", "enableAiLabFunc:" + ((Boolean) request.body));
                }
                return ((Boolean) request.body).booleanValue();
            }
            return false;
        } catch (Exception e) {
            Log.e("PlayerAILabPlugin", "exception message : ", e);
            return false;
        }
    }

    /**
     * Rebuilds the plugin's feature state from the cached assist settings for the current player
     * source. It is called from onInflate and on every real video start, so its full reset must
     * stay first.
     */
    public final void applyAssistSettings() {
        this.distanceReminderEnabled = false;
        this.highFrameEnabled = false;
        this.talvaDexEnabled = false;
        this.weakColorEnabled = false;
        this.breakImageUrl = null;
        Objects.requireNonNull(AIPlayerLabManager.instance);
        // Unparseable config keeps the 1000 ms default.
        int showInterval = 1000;
        try {
            showInterval = Integer.parseInt(ConfigCenter.getInstance().getConfig("player_ai_lab_config", "player_ai_lab_distance_show_interval", "1000"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.distanceShowInterval = (long) showInterval;
        AssistSettingInfo setting = AssistSettingCache.getSettingInfo(getPlayerSource());
        // With no settings or no nodes, all four flags stay false and no manager defaults are
        // pushed.
        if (!(setting == null || setting.nodes == null)) {
            for (AssistSettingInfo.NodesInfo nodesInfo : setting.nodes) {
                if ("DistanceReminder".equals(nodesInfo.getLabtype())) {
                    // Each recognised node sets its plugin flag and passes the node's default
                    // value to the manager. Unknown lab types are skipped, and if a type repeats,
                    // the later node's default is applied last.
                    this.breakImageUrl = nodesInfo.getBreakImg();
                    this.distanceReminderEnabled = true;
                    Objects.requireNonNull(this.distanceView);
                    AIPlayerLabManager.instance.setFunctionEnabled(AIPlayerLabManager.FunctionName.DISTANCE_REMINDER, nodesInfo.getDefaultvalue());
                } else if ("HighFrame".equals(nodesInfo.getLabtype())) {
                    this.highFrameEnabled = true;
                    AIPlayerLabManager.instance.setFunctionEnabled(AIPlayerLabManager.FunctionName.HIGH_FRAME, nodesInfo.getDefaultvalue());
                } else if ("ProtectEyes".equals(nodesInfo.getLabtype())) {
                    this.talvaDexEnabled = true;
                    AIPlayerLabManager.instance.setFunctionEnabled(AIPlayerLabManager.FunctionName.EYE_PROTECT, nodesInfo.getDefaultvalue());
                } else if ("VisionOptimization".equals(nodesInfo.getLabtype())) {
                    this.weakColorEnabled = true;
                    AIPlayerLabManager.instance.setFunctionEnabled(AIPlayerLabManager.FunctionName.WEAK_COLOR, nodesInfo.getDefaultvalue());
                } else if ("TorsaRel".equals(nodesInfo.getLabtype())) {
                    boolean defaultValue = nodesInfo.getDefaultvalue();
                    Event event = new Event("kubus://player/notification/ai_speed_default_switch");
                    event.data = Boolean.valueOf(defaultValue);
                    try {
                        // Posted sticky so that subscribers registering later still receive the
                        // default speed switch value.
                        this.mPlayerContext.getEventBus().postSticky(event);
                    } catch (Exception e) {
                        Log.e("PlayerAILabPlugin", "exception message : ", e);
                    }
                }
            }
        }
        boolean isHighFrameEnabled = AIPlayerLabManager.instance.isHighFrameEnabled();
        // 60 is requested only when the settings list HighFrame, the manager switch is on and
        // speed does not limit it; otherwise it is only logged and no frame rate event is posted.
        if (!this.highFrameEnabled || !isHighFrameEnabled || shouldLimitFrameRate()) {
            TLog.loge("YoukuPlayer", "PlayerAILabPlugin", "updateFrameRate disable");
        } else {
            TLog.loge("YoukuPlayer", "PlayerAILabPlugin", "updateFrameRate 60");
            updateFrameRate(60);
        }
        // Monitoring starts here only in full screen; handlePlayerStart and onScreenModeChange
        // cover later changes.
        if (ModeManager.isFullScreen(this.mPlayerContext)) {
            startDistanceMonitor();
        }
        // A stored weak-colour mode other than 0 is re-announced so listeners apply it to the new
        // playback.
        if (this.weakColorEnabled && PlayerPreferences.getIntWithDefault("weakcolor_mode", 0) != 0) {
            Event weakColorEvent = new Event("kubus://player/notification/on_week_color_mode_updated");
            this.mPlayerContext.getEventBus().post(weakColorEvent);
        }
    }

    /**
     * Hides the reminder and undoes what DistanceStatusRunnable did: blur, pause and visible view.
     * distancePaused is cleared unconditionally, while the rest runs only when the view is
     * showing, so repeated calls are harmless.
     */
    public final void hideDistanceReminder() {
        this.distancePaused = false;
        if (this.distanceView.isShow()) {
            setFrameBlur(false);
            Player currentPlayer = this.player;
            if (currentPlayer != null) {
                currentPlayer.start();
            }
            this.distanceView.hide();
            Event event = new Event("kubus://player/notify/hide_distance");
            this.mPlayerContext.getEventBus().post(event);
        }
    }

    /**
     * Returns true when playback runs faster than 1.0 and the config mode is not 1. Example: speed
     * 1.5 with mode 0 gives true, and with mode 1 gives false. A mode that does not parse counts
     * as 0.
     */
    public final boolean shouldLimitFrameRate() {
        Objects.requireNonNull(AIPlayerLabManager.instance);
        int speedMode = 0;
        try {
            speedMode = Integer.parseInt(ConfigCenter.getInstance().getConfig("player_ai_lab_config", "player_ai_lab_high_frame_by_playspeed_mode", "0"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return speedMode == 1 ? false : this.player.getCurrentSpeed() > 1.0d;
    }

    /**
     * Tells listeners that a switch changed; type and opened are sent as strings, for example
     * {type: "2", opened: "true"}.
     */
    public void notifySwitchCallback(int type, boolean opened) {
        Event event = new Event("kubus://player/notification/ai_player_switch_callback");
        HashMap hashMap = new HashMap();
        hashMap.put("type", String.valueOf(type));
        hashMap.put("opened", String.valueOf(opened));
        event.data = hashMap;
        this.mPlayerContext.getEventBus().post(event);
    }

    /**
     * The engine starts only when both the settings flag and the manager switch are on. The status
     * map entry is written either way, "1" or "0" from the manager switch alone, and only if the
     * map exists.
     */
    public final void startDistanceMonitor() {
        AIPlayerLabManager labManager = AIPlayerLabManager.instance;
        boolean isDistanceReminderEnabled = labManager.isDistanceReminderEnabled();
        if (this.distanceReminderEnabled && isDistanceReminderEnabled) {
            labManager.labListener = this.distanceCallback;
            labManager.startEyeEngine();
            this.distanceMonitorActive = true;
        }
        String status = "0";
        if (isDistanceReminderEnabled) {
            status = "1";
        }
        TLog.loge("YoukuPlayer", "PlayerAILabPlugin", "startDistanceMonitor  enableDistanceBtn lab_distance_status : " + status);
        Map<String, String> statusMap = EyeEngine.getInstance().statusMap;
        if (statusMap != null) {
            statusMap.put("lab_distance_status", status);
        }
    }

    /**
     * Clears the active flag first so that callbacks still in flight hide the reminder instead of
     * showing it. The detector is stopped only when the manager's distance switch is on.
     */
    public final void stopDistanceMonitor() {
        this.distanceMonitorActive = false;
        AIPlayerLabManager labManager = AIPlayerLabManager.instance;
        if (labManager.isDistanceReminderEnabled()) {
            labManager.labListener = null;
            DebugConfig.isLogEnabled();
            EyeEngine eyeEngine = labManager.eyeEngine;
            if (eyeEngine != null) {
                DistanceDetector distanceDetector = eyeEngine.distanceDetector;
                if (distanceDetector != null) {
                    distanceDetector.stop();
                }
            }
        }
    }

    @Override
    public Activity getActivity() {
        PlayerContext playerContext = this.mPlayerContext;
        if (playerContext != null) {
            return playerContext.getActivity();
        }
        return null;
    }

    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    /**
     * Runs when distanceView inflates: it adopts the inflated view as the plugin's holder view and
     * then loads the assist settings.
     */
    public void onInflate() {
        boolean verbose = DebugLog.verbose;
        this.mHolderView = this.distanceView.getInflatedView();
        if (!TextUtils.isEmpty(this.breakImageUrl)) {
            Objects.requireNonNull(this.distanceView);
        }
        applyAssistSettings();
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Blur radius 7 when blurred and 0 to clear it, sent as a string.
     */
    public final void setFrameBlur(boolean blurred) {
        Event event = new Event("kubus://player/request/set_frame_blur_radius");
        HashMap hashMap = new HashMap();
        hashMap.put("blur_radius", String.valueOf(blurred ? 7 : 0));
        event.data = hashMap;
        this.mPlayerContext.getEventBus().post(event);
    }

    /**
     * Posts a frame rate request, forcing 0 for HD3_HBR quality, SR status 1, or a speed that
     * shouldLimitFrameRate limits, so a call with 60 may still post 0.
     */
    public final void updateFrameRate(int frameRate) {
        OPVideoInfo opVideoInfo = PlayerUtils3.getOpVideoInfo(this.mPlayerContext);
        if ((opVideoInfo != null && opVideoInfo.quality == OPQuality.HD3_HBR) || SRManager.getInstance().getSrStatus() == 1 || shouldLimitFrameRate()) {
            frameRate = 0;
        }
        Event event = new Event("kubus://player/request/set_frame_rate");
        HashMap hashMap = new HashMap();
        hashMap.put("frameCount", Integer.valueOf(frameRate));
        event.data = hashMap;
        this.mPlayerContext.getEventBus().post(event);
    }

    /**
     * Answers a request by overwriting event.data: 1 asks about the lab as a whole, 2 about the
     * high frame switch from config (default "1"), and 3 is forwarded to another plugin; any other
     * code answers false.
     */
    @Subscribe(eventType = {"kubus://player/request/ai_player_can_show_switch"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void canShowSwitch(Event event) {
        int intValue = ((Integer) event.data).intValue();
        AIPlayerLabManager labManager = AIPlayerLabManager.instance;
        if (intValue == 1) {
            event.data = Boolean.valueOf(labManager.isAiLabEnabled());
        } else if (intValue == 2) {
            Objects.requireNonNull(labManager);
            event.data = Boolean.valueOf("1".equals(ConfigCenter.getInstance().getConfig("player_ai_lab_config", "player_ai_lab_high_frame_switch", "1")));
        } else if (intValue == 3) {
            event.data = Boolean.valueOf(queryFeatureSwitch("kubus://player/request/ai_speed_can_show_switch"));
        } else {
            event.data = Boolean.FALSE;
        }
    }

    @Subscribe(eventType = {"kubus://player/request/do_click_switch"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void doClickSwitch(Event event) {
        int intValue = ((Integer) event.data).intValue();
        AIPlayerLabManager labManager = AIPlayerLabManager.instance;
        int frameRate = 0;
        if (intValue == 1) {
            // The listener is registered before the toggle; its onSwitchChanged attaches or
            // detaches distanceCallback, so toggling alone does not start or stop monitoring.
            boolean distanceOn = !labManager.isDistanceReminderEnabled();
            labManager.switchListener = this.switchCallback;
            labManager.setTalvaDexEnabled(distanceOn);
        } else if (intValue == 2) {
            // Flips the high frame preference and applies 60 when turning on or 0 when turning
            // off, although updateFrameRate may still force 0.
            boolean highFrameOn = !labManager.isHighFrameEnabled();
            if (highFrameOn) {
                frameRate = 60;
            }
            DebugConfig.isLogEnabled();
            PlayerPreferences.putBoolean("pref_high_frame_switch", highFrameOn);
            DebugConfig.isLogEnabled();
            updateFrameRate(frameRate);
            notifySwitchCallback(intValue, highFrameOn);
        } else if (intValue == 3) {
            // The speed feature is toggled by reading its state from another plugin, posting the
            // inverted state, then posting the matching play speed value. A post that throws is
            // logged and the next step still runs.
            boolean torsaRelOpen = queryFeatureSwitch("kubus://player/request/ai_speed_switch_status");
            boolean torsaRelOn = !torsaRelOpen;
            Event statusEvent = new Event("kubus://player/notification/ai_speed_change_switch_status");
            statusEvent.data = Boolean.valueOf(torsaRelOn);
            try {
                this.mPlayerContext.getEventBus().post(statusEvent);
            } catch (Exception e) {
                Log.e("PlayerAILabPlugin", "exception message : ", e);
            }
            Event speedEvent = new Event("kubus://player/notification/set_play_speed");
            speedEvent.data = Double.valueOf(torsaRelOn ? Double.parseDouble("90.0") : 1.0d);
            try {
                this.mPlayerContext.getEventBus().post(speedEvent);
            } catch (Exception e) {
                Log.e("PlayerAILabPlugin", "exception message : ", e);
            }
            notifySwitchCallback(intValue, torsaRelOn);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void handlePlayerPause(Event event) {
        // A pause caused by the reminder keeps monitoring on, so a later false status can hide the
        // reminder and resume playback; any other pause stops it.
        if (!this.distancePaused) {
            stopDistanceMonitor();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void handlePlayerRealStart(Event event) {
        boolean verbose = DebugLog.verbose;
        // Status entries from the previous video are cleared before settings are reapplied, and
        // startDistanceMonitor may write new ones.
        EyeEngine.getInstance().statusMap.clear();
        applyAssistSettings();
        Player currentPlayer = this.player;
        // Compared against the media info's show category; a missing player or media info counts
        // as no match.
        boolean minor = currentPlayer != null && currentPlayer.getMediaInfo() != null && "少儿".equals(this.player.getMediaInfo().getShowCategory());
        boolean verboseAfterSettings = DebugLog.verbose;
        if (minor) {
            // The tip runs 30,000 ms later on the view's thread.
            this.distanceView.getView().postDelayed(new MinorTipsRunnable(), 30000);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void handlePlayerStart(Event event) {
        // Restarts monitoring on play in full screen, pairing with handlePlayerPause, which
        // stopped it.
        if (ModeManager.isFullScreen(this.mPlayerContext)) {
            startDistanceMonitor();
        }
    }

    /**
     * Releases the engine's detectors only when the lab is enabled. Each detector is stopped or
     * released and then nulled, and the face net is released before its field is cleared, so a
     * second destroy finds nothing to free.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_destroy"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void onActivityDestroy(Event event) {
        AIPlayerLabManager labManager = AIPlayerLabManager.instance;
        if (labManager.isAiLabEnabled()) {
            Objects.requireNonNull(labManager);
            DebugConfig.isLogEnabled();
            EyeEngine eyeEngine = labManager.eyeEngine;
            if (eyeEngine != null) {
                DistanceDetector distanceDetector = eyeEngine.distanceDetector;
                if (distanceDetector != null) {
                    distanceDetector.stop();
                    eyeEngine.distanceDetector = null;
                }
                FaceOrientationDetector faceOrientationDetector = eyeEngine.orientationDetector;
                if (faceOrientationDetector != null) {
                    FaceDetectionNet faceDetectionNet = faceOrientationDetector.faceNet;
                    if (faceDetectionNet != null) {
                        faceDetectionNet.release();
                        faceOrientationDetector.faceNet = null;
                    }
                    OrientationEventListener orientationEventListener = faceOrientationDetector.orientationListener;
                    if (orientationEventListener != null) {
                        orientationEventListener.disable();
                    }
                    eyeEngine.orientationDetector = null;
                }
            }
            labManager.activityRef = null;
        }
    }

    @Override
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        Integer num = (Integer) event.data;
        if (num != null) {
            int intValue = num.intValue();
            if (intValue == 0 || intValue == 2 || intValue == 3) {
                stopDistanceMonitor();
                hideDistanceReminder();
            } else if (intValue == 1) {
                Player currentPlayer = this.player;
                if (currentPlayer != null && currentPlayer.isPlaying()) {
                    startDistanceMonitor();
                }
            }
        }
    }

    /**
     * At the end of a playback, reports each feature as "1" only when the settings listed it and
     * its switch or preference is on. Example: HighFrame listed but switched off gives aiframerate
     * "0". srinfo follows the weak-colour mode. Exceptions are printed and skipped.
     */
    @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onVVEnd(Event event) {
        if (this.mPlayerContext != null) {
            try {
                HashMap<String, String> hashMap = new HashMap<>();
                AIPlayerLabManager labManager = AIPlayerLabManager.instance;
                boolean isHighFrameEnabled = labManager.isHighFrameEnabled();
                String srInfo = "1";
                String off = "0";
                String frameRateInfo = (!this.highFrameEnabled || !isHighFrameEnabled) ? off : "1";
                hashMap.put("aiframerate", frameRateInfo);
                boolean isDistanceReminderEnabled = labManager.isDistanceReminderEnabled();
                String distanceInfo = (!this.distanceReminderEnabled || !isDistanceReminderEnabled) ? off : "1";
                hashMap.put("distanceinfo", distanceInfo);
                int protectEyesMode = PlayerPreferences.getIntWithDefault("protect_eyes_switch", 0);
                String blueLightInfo = (talvaDexEnabled && protectEyesMode == 1) ? "1" : off;
                hashMap.put("bluelightinfo", blueLightInfo);
                int weakColorMode = PlayerPreferences.getIntWithDefault("weakcolor_mode", 0);
                if (!this.weakColorEnabled || weakColorMode == 0) {
                    srInfo = off;
                }
                hashMap.put("srinfo", srInfo);
                PlayerTrackerHelper.updateVVEndArgs(this.mPlayerContext, hashMap);
                if (DebugConfig.isLogEnabled()) {
                    Logger2.logVerbose("PlayerAILabPlugin", "VVEND  aiframerate = " + frameRateInfo + " , distanceinfo : " + distanceInfo + " , bluelightinfo: " + blueLightInfo + " , srinfo : " + srInfo);
                }
                TLog.loge("YoukuPlayer", "PlayerAILabPlugin", "VVEND  aiframerate = " + frameRateInfo + " , distanceinfo : " + distanceInfo + " , bluelightinfo: " + blueLightInfo + " , srinfo : " + srInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same type codes as canShowSwitch but answers whether each switch is currently on,
     * overwriting event.data; unknown codes answer false.
     */
    @Subscribe(eventType = {"kubus://player/request/switch_is_open"}, priority = 2, threadMode = ThreadMode.POSTING)
    public void switchIsOpened(Event event) {
        int intValue = ((Integer) event.data).intValue();
        AIPlayerLabManager labManager = AIPlayerLabManager.instance;
        if (intValue == 1) {
            event.data = Boolean.valueOf(labManager.isDistanceReminderEnabled());
        } else if (intValue == 2) {
            event.data = Boolean.valueOf(labManager.isHighFrameEnabled());
        } else if (intValue == 3) {
            event.data = Boolean.valueOf(queryFeatureSwitch("kubus://player/request/ai_speed_switch_status"));
        } else {
            event.data = Boolean.FALSE;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_quality_change_success"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onQualityChangedSucces(Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerAILabPlugin", "ON_VIDEO_QUALITY_CHANGE_SUCCESS");
        }
        // After a quality change, the rate is only raised back to 60 when every condition passes;
        // nothing is posted to lower it here.
        if (this.highFrameEnabled) {
            PlayerContext playerContext = this.mPlayerContext;
            if (playerContext != null && playerContext.getPlayer() != null && this.mPlayerContext.getPlayer().getMediaInfo() != null && getPlayerContext().getPlayer().getMediaInfo().getDefinition() != 57 && SRManager.getInstance().getSrStatus() != 1 && !shouldLimitFrameRate() && AIPlayerLabManager.instance.isHighFrameEnabled()) {
                updateFrameRate(60);
            }
        }
    }

    @Subscribe(eventType = {"kubus://speed/notification/on_player_speed_changed"}, priority = 4, threadMode = ThreadMode.POSTING)
    public void setPlaySpeed(Event event) {
        // Unlike applyAssistSettings, this checks only the manager switch and not the
        // highFrameEnabled settings flag, and a request for 60 may still become 0 inside
        // updateFrameRate.
        double currentSpeed = this.player.getCurrentSpeed();
        boolean isHighFrameEnabled = AIPlayerLabManager.instance.isHighFrameEnabled();
        boolean verbose = DebugLog.verbose;
        if (isHighFrameEnabled) {
            // Speeds above normal turn the high frame rate off.
            if (currentSpeed > 1.0d) {
                updateFrameRate(0);
            } else {
                updateFrameRate(60);
            }
        }
    }
}
