/*
 * Switches binocular VR playback on and off and manages the overlays around it. A request event
 * toggles the stored vr_check preference through switchVrMode. Switching on pauses playback, shows
 * the countdown layer and posts a CountDownTask, which ticks once a second on the handler until it
 * hides the layer and may restart playback. A screen mode change either shows a one-time guide or
 * turns VR off and hides both overlays. The countdown and the guide's auto-hide task both read and
 * decrement the shared countDownSeconds.
 */
package app.player.vrguide;

import android.os.Handler;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.main.service.api.task.TaskScheduler;
import app.util3.PlayerPreferences;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.ViewPlaceholder;

public class VrCountDownPlugin extends AbsPlugin implements VrCountDownPresenter {

    /**
     * Bound to the looper of the constructing thread; every tick runs there, and onRelease removes
     * all pending ones.
     */
    public Handler handler = new Handler();

    /**
     * Shared by CountDownTask and GuideAutoHideTask; both count it down from 3.
     */
    public int countDownSeconds = 3;
    public Player player;
    public VrCountDownView countDownLayer;
    public VrCountDownView guideLayer;
    /**
     * True only when the player existed and was not playing at switch-on. While it is false,
     * ending the countdown calls start.
     */
    public boolean wasPlaying = false;
    public boolean countDownCancelled = false;
    public boolean guideSkipped = false;
    public long elapsedMillis = 0L;
    public long vrStartMillis = 0L;
    public boolean realVideoStarted = false;
    /**
     * The countdown in flight, kept so that a new switch-on can remove its pending ticks before
     * posting a fresh one.
     */
    private CountDownTask countDownTask;

    public VrCountDownPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        player = playerContext.getPlayer();
        ViewPlaceholder viewPlaceholder = playerContext.getPluginManager().getViewPlaceholder(mName);
        // With a placeholder inside a ViewGroup, the guide inflates into that placeholder, and a
        // new placeholder for the countdown is inserted right after it, so the countdown draws
        // above the guide.
        if (viewPlaceholder != null && viewPlaceholder.getParent() != null && viewPlaceholder.getParent() instanceof ViewGroup) {
            if (Logger2.debugEnabled) {
                Logger2.logVerbose("VrCountDownPlugin", "VrCountDownPlugin() - find container");
            }
            ViewGroup container = (ViewGroup) viewPlaceholder.getParent();
            int index = container.indexOfChild(viewPlaceholder);
            guideLayer = new VrGuideLayer(playerContext.getContext(), playerContext.getLayerManager(), mLayerId, R.layout.fullscreen_vr_guide, viewPlaceholder);
            ViewPlaceholder countDownPlaceholder = new ViewPlaceholder(mContext, 0);
            container.addView(countDownPlaceholder, index + 1);
            countDownLayer = new VrCountDownLayer(playerContext.getContext(), playerContext.getLayerManager(), mLayerId, R.layout.fullscreen_vr_count_down, countDownPlaceholder);
        } else {
            guideLayer = new VrGuideLayer(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
            countDownLayer = new VrCountDownLayer(playerContext.getContext(),  playerContext.getLayerManager(), mLayerId);
        }
        // Only the countdown layer gets a presenter; taps on the guide layer simply hide it.
        countDownLayer.setPresenter(this);
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
    }

    /**
     * Ends a countdown: hides it, asks for the controls to hide, resumes playback when wasPlaying
     * is false, and resets the counter and text for the next run.
     */
    public final void hideVrCountDown() {
        countDownLayer.hide();
        MiscUtils.postEvent("kubus://player/request/hide_control", mPlayerContext.getEventBus());
        if (player != null && !wasPlaying) {
            player.start();
        }
        countDownSeconds = 3;
        countDownLayer.setCountDownText("");
    }

    public final void switchVrMode(boolean enable) {
        Event event = new Event("kubus://vr/response/response_switch_vr_on");
        if (enable) {
            vrStartMillis = System.currentTimeMillis();
            Boolean vrCheckEnabled = true;
            PlayerPreferences.putBoolean("vr_check", vrCheckEnabled);
            // When shouldRunAsync is true, the mode change runs on the task scheduler and checks
            // player again there; otherwise it is applied inline.
            if (FeatureSwitch.shouldRunAsync()) {
                TaskScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            player.setBinocularMode(true);
                        }
                    }
                });
            } else {
                player.setBinocularMode(true);
            }
            event.data = vrCheckEnabled;
            ModeManager.changeScreenMode(getPlayerContext(), 1);
            wasPlaying = false;
            countDownCancelled = false;
            if (player != null && !player.isPlaying()) {
                wasPlaying = true;
            }
            countDownSeconds = 3;
            countDownLayer.show();
            if (player != null) {
                player.pause();
            }
            // Removing the earlier task first keeps two countdowns from ticking at once when VR is
            // switched on twice in a row.
            if (countDownTask != null) {
                handler.removeCallbacks(countDownTask);
            }
            countDownTask = new CountDownTask();
            handler.post(countDownTask);
        } else {
            // When VR was on, adds the span since vrStartMillis. For example, on at 10000 ms and
            // off at 25000 ms adds 15000.
            if (PlayerPreferences.getBooleanWithDefault("vr_check", false)) {
                elapsedMillis += System.currentTimeMillis() - vrStartMillis;
            }
            Boolean vrCheckEnabled = false;
            PlayerPreferences.putBoolean("vr_check", vrCheckEnabled);
            if (FeatureSwitch.shouldRunAsync()) {
                TaskScheduler.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (player != null) {
                            player.setBinocularMode(false);
                        }
                    }
                });
            } else {
                player.setBinocularMode(false);
            }
            event.data = vrCheckEnabled;
        }
        // Posted as sticky, so subscribers that register later still receive the latest VR state.
        getPlayerContext().getEventBus().postSticky(event);
    }

    @Subscribe(eventType = {"kubus://vr/request/request_switch_vr_on"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void requestVrEnable(Event event) {
        // The request carries no target state, so the stored vr_check decides: false or absent
        // switches VR on, true switches it off.
        boolean currVrState = PlayerPreferences.getBooleanWithDefault("vr_check", false);
        switchVrMode(!currVrState);
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_resume"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onActivityResume(Event event) {
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onScreenModeChange(Event event) {
        Integer mode = (Integer) event.data;
        if (mode != null) {
            // Mode 1 may show the guide and returns. Modes 0 and 2 fall through and leave VR. Any
            // other value is ignored.
            switch (mode.intValue()) {
                case 0:
                    break;
                case 1:
                    // The guide appears at most once. It shows only for a VR video after its real
                    // start, while VR is off and vr_full_guide is still unset, and this branch
                    // then sets vr_full_guide.
                    if (player.getMediaInfo().isVrVideo() && !PlayerPreferences.getBooleanWithDefault("vr_full_guide", false)
                            && !PlayerPreferences.getBooleanWithDefault("vr_check", false)
                            && realVideoStarted) {
                        guideLayer.show();
                        handler.post(new GuideAutoHideTask());
                        PlayerPreferences.putBoolean("vr_full_guide", true);
                    }
                    return;
                case 2:
                    break;
                default:
                    return;
            }
            // A visible countdown is cancelled so its next tick stops, VR is turned off, and
            // playback restarts when wasPlaying is false. Otherwise VR is only turned off.
            if (countDownLayer.isShowing()) {
                countDownCancelled = true;
                switchVrMode(false);
                countDownLayer.hide();
                if (player != null && !wasPlaying) {
                    player.start();
                }
            } else {
                switchVrMode(false);
            }

            // A visible guide is dismissed, guideSkipped stops its auto-hide task, and playback
            // starts.
            if (guideLayer.isShowing()) {
                guideSkipped = true;
                guideLayer.hide();
                player.start();
                countDownSeconds = 3;
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request"}, threadMode = ThreadMode.POSTING, priority = 1, sticky = true)
    public void onNewRequest(Event event) {
        realVideoStarted = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onRealVideoStart(Event event) {
        if (player.getMediaInfo().isVrVideo()) {
            realVideoStarted = true;
            elapsedMillis = 0L;
            vrStartMillis = System.currentTimeMillis();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_release"}, threadMode = ThreadMode.POSTING, priority = 1)
    public void onRelease(Event event) {
        // Removes every pending countdown and guide tick so that none runs after release.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCloseClicked() {
        hideVrCountDown();
    }

    public class CountDownTask implements Runnable {
        @Override
        public void run() {
            // Each tick shows the current value and then decrements it. Starting from 3, it shows
            // 3, 2 and 1 one second apart, and on the fourth run the value is 0, so the countdown
            // ends.
            if (!countDownCancelled) {
                if (countDownSeconds == 0) {
                    hideVrCountDown();
                } else {
                    Logger2.logVerbose("VrCountDownPlugin", MiscUtils.newStringBuilder("countDownTime:").append(countDownSeconds).toString());
                    countDownLayer.setCountDownText(String.valueOf(countDownSeconds));
                    countDownSeconds--;
                    handler.postDelayed(this, 1000L);
                }
            }
        }
    }

    public class GuideAutoHideTask implements Runnable {
        @Override
        public void run() {
            // Counts the shared counter down once a second without displaying it; at 0 the guide
            // hides and playback starts. Nothing in this class clears guideSkipped, so once it is
            // set it also stops later guide tasks.
            if (!guideSkipped) {
                if (countDownSeconds == 0) {
                    guideLayer.hide();
                    player.start();
                    countDownSeconds = 3;
                } else {
                    countDownSeconds--;
                    handler.postDelayed(this, 1000L);
                }
            }
        }
    }
}
