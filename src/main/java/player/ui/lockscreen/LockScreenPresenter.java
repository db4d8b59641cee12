package player.ui.lockscreen;

import android.view.View;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import app.plugin3.BasePlugin2;

/**
 * The screen lock of the full-screen player: owns the lock button view (LockScreenPlugin, its
 * controlView), locks and unlocks the screen on a button click (the player's mode keeps the state
 * and the other plug-ins read it), shows the button with the controls and, while locked, on a
 * tap, hiding it again after a while.
 */
public class LockScreenPresenter extends BasePlugin2 {
    public static final String LOCK_STATE_CHANGED = "kubus://player/notification/on_screen_lock_state_changed";
    public static final String LOCK_BUTTON_POSITION_CHANGED = "kubus://player/notification/lock_button_position_changed";
    /** How long the button stays after a tap showed it while locked. */
    public static final long AUTO_HIDE_DELAY = 3000L;

    public final LockScreenPlugin controlView;
    public final Runnable autoHideTask = new Runnable() {
        @Override
        public void run() {
            controlView.hideControls(true);
        }
    };

    public LockScreenPresenter(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        controlView = new LockScreenPlugin(playerContext.getActivity(), playerContext.getLayerManager(), mLayerId,
                R.layout.player_lock_screen_view, playerContext.getPluginManager().getViewPlaceholder(mName), pluginConfig);
        controlView.presenter = this;
        mAttachToParent = true;
        playerContext.getEventBus().register(this);
    }

    /** Locks an unlocked screen and unlocks a locked one; the button shows the new state. */
    public void onLockButtonClick() {
        boolean locked = !ModeManager.isLockScreen(mPlayerContext);
        trackClickWithSPMCD(mPlayerContext.getPlayer(), locked ? "fullplayer.lock_close" : "fullplayer.lock_open", "lock");
        Event event = new Event(LOCK_STATE_CHANGED);
        event.data = locked;
        mPlayerContext.getEventBus().post(event);
        updateButtonState(locked);
        removeRunnable(autoHideTask);
        if (locked) {
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
            controlView.showControls(false, false);
            onControlViewShown();
        } else {
            controlView.setVisibility(controlView.progressBar, View.GONE);
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
        }
    }

    public void updateButtonState(boolean locked) {
        if (controlView.lockButton == null) {
            return;
        }
        controlView.lockButton.setSelected(locked);
        String label = locked ? "\u89e3\u9501" : "\u9501\u5c4f";
        controlView.lockButton.setText(label);
        controlView.lockButton.setContentDescription(label);
    }

    /** An exposure of the button under the player page's spm a and b. */
    public void trackExposureWithSpmCD(String spmCD) {
        trackExposureWithSPMCD(mPlayerContext.getPlayer(), spmCD);
    }

    /** Tells the other layers (axp path) where the button now stands: data is its top margin. */
    public void onLockButtonPositionUpdated() {
        if (controlView.lockButton == null) {
            return;
        }
        Event event = new Event(LOCK_BUTTON_POSITION_CHANGED);
        android.view.ViewGroup.LayoutParams lp = controlView.lockButton.getLayoutParams();
        event.data = lp instanceof android.view.ViewGroup.MarginLayoutParams
                ? ((android.view.ViewGroup.MarginLayoutParams) lp).topMargin : 0;
        mPlayerContext.getEventBus().post(event);
    }

    /** The layer takes a gesture only while locked; unlocked, touches go on to the player. */
    public boolean onGestureDown() {
        return ModeManager.isLockScreen(mPlayerContext);
    }

    /** While locked, the button shown by a tap hides itself after a while. */
    public void onControlViewShown() {
        removeRunnable(autoHideTask);
        if (ModeManager.isLockScreen(mPlayerContext)) {
            runDelay(autoHideTask, AUTO_HIDE_DELAY);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        if (ModeManager.isLockScreen(mPlayerContext)) {
            return;
        }
        if (Boolean.TRUE.equals(event.data) && ModeManager.isFullScreen(mPlayerContext) && isEnable()) {
            updateButtonState(false);
            controlView.showControls(true, false);
        } else {
            controlView.hideControls(true);
        }
    }

    /** Leaving full screen unlocks and hides the button. */
    @Override
    public void onScreenModeChange(int screenMode) {
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            removeRunnable(autoHideTask);
            if (ModeManager.isLockScreen(mPlayerContext)) {
                Event event = new Event(LOCK_STATE_CHANGED);
                event.data = false;
                mPlayerContext.getEventBus().post(event);
                updateButtonState(false);
            }
            controlView.hideControls(false);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        removeRunnable(autoHideTask);
        mPlayerContext.getEventBus().unregister(this);
    }
}
