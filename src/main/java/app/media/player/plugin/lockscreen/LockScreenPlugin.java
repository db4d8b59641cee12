package app.media.player.plugin.lockscreen;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The screen lock of the full-screen player: a button at the side shows with the controls (and
 * alone while locked, on a tap); pressing it locks or unlocks the screen, which the player's mode
 * keeps and the other plug-ins read. Leaving full screen unlocks.
 */
public class LockScreenPlugin extends AbsPlugin {
    public static final String LOCK_STATE_CHANGED = "kubus://player/notification/on_screen_lock_state_changed";

    public final TextView lockButton;

    public LockScreenPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        lockButton = new TextView(mContext);
        lockButton.setTextColor(Color.WHITE);
        lockButton.setGravity(Gravity.CENTER);
        int size = (int) (44 * mContext.getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0x66000000);
        lockButton.setBackground(background);
        lockButton.setVisibility(View.GONE);
        lockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLocked(!ModeManager.isLockScreen(mPlayerContext));
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        params.rightMargin = size / 2;
        ViewGroup container = playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer();
        container.addView(lockButton, params);
        mHolderView = lockButton;
        updateButtonText();
        playerContext.getEventBus().register(this);
    }

    public void setLocked(boolean locked) {
        Event event = new Event(LOCK_STATE_CHANGED);
        event.data = locked;
        mPlayerContext.getEventBus().post(event);
        updateButtonText();
        if (locked) {
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
            lockButton.setVisibility(View.VISIBLE);
        } else {
            mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
        }
    }

    public void updateButtonText() {
        boolean locked = ModeManager.isLockScreen(mPlayerContext);
        lockButton.setText(locked ? "\u89e3\u9501" : "\u9501\u5c4f");
        lockButton.setContentDescription(locked ? "\u89e3\u9501" : "\u9501\u5c4f");
    }

    @Subscribe(eventType = {"kubus://player/notification/notify_control_show_change"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        boolean show = Boolean.TRUE.equals(event.data) && ModeManager.isFullScreen(mPlayerContext) && isEnable();
        if (!ModeManager.isLockScreen(mPlayerContext)) {
            lockButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /** While locked a tap only shows or hides the lock button. */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap"}, priority = 2, threadMode = ThreadMode.MAIN)
    public void onSingleTap(Event event) {
        if (ModeManager.isLockScreen(mPlayerContext)) {
            lockButton.setVisibility(lockButton.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_screen_mode_changed"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChanged(Event event) {
        if (!ModeManager.isFullScreen(mPlayerContext)) {
            if (ModeManager.isLockScreen(mPlayerContext)) {
                setLocked(false);
            }
            lockButton.setVisibility(View.GONE);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
