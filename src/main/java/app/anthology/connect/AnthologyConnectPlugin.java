/*
 * Shows a tip near the end of a video offering a jump to a follow-up video, driven by player
 * event-bus notifications. Next-video data arrives as a map in onGetAnthologyNextData, which fills
 * the next* fields and turns on next mode. onNewRequest clears the flags, hides the view and, in
 * full screen outside multi-screen mode, replays the sticky next-data event. Each position tick
 * then checks whether the remaining time is within displaySeconds. If so, it shows the tip once
 * per request through AnthologyConnectView and schedules HideTipTask on the main-thread handler.
 * Clicks on the view come back through the presenter methods to jump or to log tracking.
 */
package app.anthology.connect;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;

import app.log3.Logger2;
import app.plugin.config.PluginConfig;
import app.player.detail.DetailService;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils4;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import app.util3.ColorConstants;
import core.helper.text.builder.StringHelper;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.OnInflateListener;

import java.util.HashMap;
import java.util.Map;

public class AnthologyConnectPlugin extends AbsPlugin
        implements AnthologyConnectPresenter, OnInflateListener
{
    /**
     * Checked for finishing before the tip is shown, and again by HideTipTask before it hides the
     * view.
     */
    public Activity activity;
    /**
     * Set once the tip has been shown or a jump made for the current request; it blocks any
     * further tip until onNewRequest clears it.
     */
    public boolean anthologyConnected = false;

    public AnthologyConnectView connectView;
    /**
     * Seconds the tip stays up before HideTipTask hides it; until next data arrives it is 0, which
     * would post the hide with no delay.
     */
    public int disappearSeconds;
    /**
     * Window before the end of the video in which the tip may appear; replaced by the value from
     * the next data.
     */
    public int displaySeconds = 30;
    /**
     * Main-looper handler for the delayed hide; all its pending work is cleared before each new
     * schedule and on destroy.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Action map from the next data: jumpToTarget acts only when its type is JUMP_TO_VIDEO,
     * extraValue holds the target video id, and scmD feeds the tracking scm.
     */
    public Map<String, Object> nextAction;
    public String nextButtonText = "";
    public String nextImage = "";
    /**
     * True once next data has been received for the current request; gates the position check and
     * keeps onStartPlayPreVideo from hiding the view.
     */
    public boolean anthologyNextMode = false;
    public String nextTitle = "";
    /**
     * Id from the next data; the tip only appears while it equals the vid of the video now
     * playing.
     */
    public String nextVideoId = "";

    public Player player;
    public TipText tipText;

    public AnthologyConnectPlugin(PlayerContext paramPlayerContext, PluginConfig paramPluginConfig)
    {
        super(paramPlayerContext, paramPluginConfig);
        this.connectView = new AnthologyConnectView(paramPlayerContext.getActivity(), paramPlayerContext.getLayerManager(), paramPluginConfig.layerId, paramPlayerContext.getPluginManager().getViewPlaceholder(this.mName));
        this.mAttachToParent = true;
        this.player = paramPlayerContext.getPlayer();
        this.connectView.presenter = this;
        this.connectView.setOnInflateListener(this);
        this.activity = paramPlayerContext.getActivity();
        paramPlayerContext.getEventBus().register(this);
    }

    /**
     * Reads the sticky control-visibility event, so callers get the last posted state without
     * waiting for a change; a missing event counts as hidden.
     */
    public boolean isControlShowing()
    {
        Event localEvent = this.mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if ((localEvent != null) && ((Boolean) localEvent.data).booleanValue())
            return true;

        return false;

    }

    /**
     * Resets per-request state. The sticky next-data event is replayed only in full screen outside
     * multi-screen mode, so in other modes next mode stays off until a fresh next-data event is
     * posted.
     */
    public final void onNewRequest()
    {
        this.anthologyNextMode = false;
        this.anthologyConnected = false;
        if (this.connectView != null)
            this.connectView.hide();

        if ((this.mPlayerContext != null)
                && (ModeManager.isFullScreen(this.mPlayerContext))
                && (!ModeManager.isInMultiScreenMode(this.mPlayerContext))
                && (this.mPlayerContext.getEventBus() != null))
        {
            Event localEvent = this.mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/on_get_anthology_next_data");
            if ((localEvent != null) && ((localEvent.data instanceof Map)))
                onGetAnthologyNextData(localEvent);
        }
    }

    /**
     * Acts only for JUMP_TO_VIDEO actions. If the target id equals the playing vid, it posts a
     * page refresh with that vid and the current show id. Otherwise it hands the id to the
     * user-operation service, provided that service is a DetailService. In both branches
     * anthologyConnected is set, so the tip will not show again for this request.
     */
    @Override
    public void jumpToTarget()
    {
        if ((this.nextAction != null) && ("JUMP_TO_VIDEO".equals(this.nextAction.get("type"))))
        {
            if (this.nextAction.get("extraValue").equals(this.player.getVideoInfo().getVid()))
            {
                String videoId = (String) this.nextAction.get("extraValue");
                String showId = this.player.getVideoInfo().getShowId();
                Event localEvent = new Event("kubus://player/notification/big_refresh_page");
                localEvent.data = StringHelper.mapOf(2, "vid", videoId, "sid", showId);
                this.mPlayerContext.getEventBus().post(localEvent);
            } else {
                IPlayerService localDetailService = getPlayerContext().getServices("user_operation_manager");
                if ((localDetailService != null) && ((localDetailService instanceof DetailService)))
                    ((DetailService) localDetailService).setVideoId((String) this.nextAction.get("extraValue"));
            }
            this.anthologyConnected = true;
        }
    }

    /**
     * Exposes the inflated view as the plugin's holder view once the lazy view has been created.
     */
    @Override
    public void onInflate()
    {
        this.mHolderView = connectView.getInflatedView();
    }

    /**
     * Runs the per-request reset right away when the current state passes the stream-version
     * check, so a plugin started mid-playback picks up any sticky next data.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        if (PlayerUtils.isStreamVersionValid(this.player.getCurrentState()))
            onNewRequest();
        this.player.getCurrentState();
    }

    @Override
    public void trackCloseClick()
    {
        PlayerUtHelper.trackVideoSpm(this.player, "fullplayer.order_close", "fullplayer.order_close");
    }

    @Override
    public void trackJumpMoreClick()
    {
        HashMap<String, String> localHashMap = new HashMap<>();
        // The spm suffix depends on whether the player is full screen; the scm entry (fixed prefix
        // plus the action's scmD) is added only when an action exists.
        String spmSuffix = ModeManager.isFullScreen(this.mPlayerContext) ? "fullplayer.jumpmore" : "smallplayer.jumpmore";
        if (this.nextAction != null)
            StringHelper.putConcat("20140670.function.jumpmore.", (String) this.nextAction.get("scmD"), localHashMap, "scm");

        PlayerUtHelper.trackWithSpm("jumpmore", localHashMap, spmSuffix);
    }

    @Override
    public void trackJumpMoreExpose()
    {
        String spmSuffix = ModeManager.isFullScreen(this.mPlayerContext) ? "fullplayer.jumpmore" : "smallplayer.jumpmore";
        // Unlike the click, the exposure always carries an scm; with no action it is just the bare
        // prefix.
        String scm = this.nextAction != null ? StringHelper.concat("20140670.function.jumpmore.", (String) this.nextAction.get("scmD")) : "20140670.function.jumpmore.";
        PlayerUtHelper.trackShowContentParams(PlayerUtHelper.buildSpm(spmSuffix), "jumpmore", null, scm, null);
    }

    /**
     * Moves the tip clear of the player controls with a 300 ms animation. It returns to zero
     * offset when the controls show, which also logs an exposure, and shifts down by the control
     * offset when they hide.
     */
    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onControlShowChange(Event paramEvent)
    {
        boolean isShow = ((Boolean) paramEvent.data);

        if (Logger2.debugEnabled)
            Logger2.logVerbose("AnthologyConnectPlugin", StringHelper.concat("onControlShowChange() called with: isShow = [", isShow, "]"));

        if (isShow)
        {
            // Skipped when the view was never inflated, because tipLayout only exists after the
            // view's onInflate.
            if (this.connectView.isInflated())
            {
                this.connectView.tipLayout.clearAnimation();
                AnthologyConnectView.animateTranslationY(this.connectView.tipLayout, 0.0F);
                this.connectView.presenter.trackJumpMoreExpose();
            }
        } else
        {
            // Example: if player_72px resolves to 72 pixels, states 1 and 2 animate to 108 and
            // every other state to 72.
            int k = ModeManager.getCurrentScreenState(this.mPlayerContext);
            if (this.connectView.isInflated())
            {
                this.connectView.tipLayout.clearAnimation();
                // screen states 1 and 2 get a larger offset
                if ((k != 1) && (k != 2))
                    AnthologyConnectView.animateTranslationY(this.connectView.tipLayout, this.connectView.getControlOffset());
                else
                    AnthologyConnectView.animateTranslationY(this.connectView.tipLayout, (float) (this.connectView.getControlOffset() * 1.5));
            }
        }
    }

    /**
     * Decides on each position tick whether to show the tip. Every early return leaves
     * anthologyConnected false, so a later tick can still show it.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event paramEvent)
    {
        int i;

        boolean debugEnabled = Logger2.debugEnabled;

        if (debugEnabled)
        {
            Logger2.logVerbose("AnthologyConnectPlugin", StringHelper.newBuilder("mIsAnthologyNextMode=").append(this.anthologyNextMode).append("，mAnthologyConnection=").append(this.anthologyConnected).append(",mIsPlayerComplete=").append(false).toString());
        }

        // Nothing to do before next data arrives, after the tip has already shown for this
        // request, without a target id, or in multi-screen mode.
        if ((this.anthologyNextMode != true) || (this.anthologyConnected) || (TextUtils.isEmpty(this.nextVideoId)) || (ModeManager.isInMultiScreenMode(this.mPlayerContext)))
           return;

        Map paramMap = (Map) paramEvent.data;

        // Also suppressed with no event data or video info, during DLNA casting, during audio lock
        // play, while an ad is showing, or when isKukanModeOn reports true.
        if ((paramMap == null) || (this.getPlayerContext().getPlayer().getVideoInfo() == null) || (ModeManager.isDlna(this.mPlayerContext)) || (PlayerHelper.isAudioLockPlay(this.getPlayerContext())) ||
                (PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://advertisement/request/is_ad_showing")) || (PlayerUtils4.isKukanModeOn(this.mPlayerContext))) {
            return;
        }
        i = ((Integer) paramMap.get("currentPosition")).intValue();

        // Remaining whole seconds, by integer division, must be within displaySeconds. Example: a
        // 600000 ms duration at position 571000 leaves 29 s, which passes the default 30; at
        // 569000 it leaves 31 s and the method returns.
        if ((this.player.getDuration() - i) / 1000 > this.displaySeconds)
            return;
        // The tip needs a title, and only applies while the playing vid equals the next data's
        // videoId.
        if ((TextUtils.isEmpty(this.nextTitle)) || (!this.player.getVideoInfo().getVid().equals(this.nextVideoId)))
        {
            return;
        }
        if (debugEnabled)
            Logger2.logVerbose("AnthologyConnectPlugin", "showAnthologyConnectionTip");

        // Not shown while the activity is finishing or a trial-pay tip video is playing. Setting
        // anthologyConnected first makes this a one-time show per request.
        if ((this.activity != null) && (!this.activity.isFinishing()) && (!PlayerUtils.requestBooleanByName(this.mPlayerContext, "kubus://player/request/is_trial_pay_tip_video")) && (this.connectView != null))
        {
            this.anthologyConnected = true;
            // Image, bottom margin and offset are all chosen by the current screen state; only
            // states 1 and 2 show the thumbnail.
            this.connectView.bindNextImage(this.nextImage, ModeManager.getCurrentScreenState(this.mPlayerContext));
            this.connectView.updateBottomMargin(ModeManager.getCurrentScreenState(this.mPlayerContext));
            this.connectView.show();
            StringBuilder sb = new StringBuilder();
            sb.append(this.nextTitle);
            Integer themeColor = ColorConstants.DEFAULT_COLOR;
            // The button text follows the title in a fixed font color after two non-breaking
            // spaces; Html.fromHtml then turns this markup into styled text.
            sb.append("<font color=#F84637>");
            sb.append("&nbsp;&nbsp;" + this.nextButtonText);
            sb.append("</font>");

            this.tipText = new TipText(sb);
            if (this.connectView.tipTextView != null)
                this.connectView.tipTextView.setText(Html.fromHtml(sb.toString()));

            // refreshTranslationY uses its first argument only for logging; the offset depends
            // solely on whether the controls are showing.
            this.connectView.refreshTranslationY(true, isControlShowing());
            // Clears any earlier hide so that only this show's timer runs; the delay is
            // disappearSeconds converted to milliseconds.
            this.handler.removeCallbacksAndMessages(null);
            this.handler.postDelayed(new HideTipTask(this), 1000 * this.disappearSeconds);
        }
    }

    /**
     * Drops the pending hide and unregisters from the bus so that no more events reach this
     * plugin.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onDestroy(Event paramEvent)
    {
        this.handler.removeCallbacksAndMessages(null);
        if (this.mPlayerContext != null)
            this.mPlayerContext.getEventBus().unregister(this);
    }

    /**
     * Copies the next-video fields out of the event map and turns on next mode; onNewRequest also
     * calls it directly with the sticky event. Both second values are unboxed, so the map must
     * hold them as Integers.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_get_anthology_next_data"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetAnthologyNextData(Event paramEvent)
    {
        if (Logger2.debugEnabled)
            Logger2.logVerbose("AnthologyConnectPlugin", "onGetAnthologyNextData");

        Map<String, Object> data = (Map) paramEvent.data;

        this.nextImage = ((String) data.get("anthology_next_video_image"));
        this.nextTitle = ((String) data.get("anthology_next_video_title"));
        this.nextButtonText = ((String) data.get("anthology_next_video_btn_text"));
        this.disappearSeconds = ((Integer) data.get("anthology_next_video_disappear_seconds"));
        this.displaySeconds = ((Integer) data.get("anthology_next_video_display_seconds"));
        this.nextVideoId = ((String) data.get("videoId"));
        this.nextAction = ((Map) data.get("anthology_next_video_action"));
        this.anthologyNextMode = true;
    }

    /**
     * Hides the tip when multi-screen mode starts; position checks also stay off while in that
     * mode.
     */
    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_entered"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onMultiScreenEntered(Event paramEvent)
    {
        if (this.connectView != null)
            this.connectView.hide();
    }

    /**
     * Bus entry point that runs the shared per-request reset on the main thread.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewRequest(Event paramEvent)
    {
        onNewRequest();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event paramEvent)
    {
        if (Logger2.debugEnabled)
            Logger2.logVerbose("AnthologyConnectPlugin", "ON_PLAYER_REAL_VIDEO_START");
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onRelease(Event paramEvent)
    {
        this.connectView.hide();
    }

    /**
     * Re-lays out a tip that is already inflated and showing. State 0 drops the image by passing a
     * null url, states 1 and 2 restore nextImage, and any other state is ignored.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event paramEvent)
    {
        if (Logger2.debugEnabled)
            Logger2.logVerbose("AnthologyConnectPlugin", "======onScreenModeChange======");

        Integer num = (Integer) paramEvent.data;
        if (num == null)
            return;

        switch (num.intValue())
        {
            case 0:
                if ((!this.connectView.isInflated()) || (!this.connectView.isShow()))
                    return;

                this.connectView.bindNextImage(null, num.intValue());
                this.connectView.refreshTranslationY(false, isControlShowing());
                this.connectView.updateBottomMargin(num.intValue());
                break;

            case 1:
            case 2:
                if ((this.connectView.isInflated()) && (this.connectView.isShow()))
                {
                    this.connectView.bindNextImage(this.nextImage, num.intValue());
                    this.connectView.updateBottomMargin(num.intValue());
                    this.connectView.refreshTranslationY(true, isControlShowing());
                }
                break;
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_after_ad_play_start"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onStartPlayPreVideo(Event paramEvent)
    {
        if (Logger2.debugEnabled)
            Logger2.logVerbose("AnthologyConnectPlugin", "onStartPlayPreVideo");

        // At ad start, the view is hidden only when no next data is held for the current request.
        if (!this.anthologyNextMode)
            this.connectView.hide();
    }
}
