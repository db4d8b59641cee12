package app.media.player.plugin.brightness;

import android.app.Activity;
import android.view.WindowManager;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the window's brightness with a vertical scroll on the left half of the player, and tells
 * the player's bus the new value (0..255) so panels showing it follow.
 */
public class BrightnessPlugin extends AbsPlugin {
    /** The scroll gesture's "what" for the left half of the layer. */
    public static final int SCROLL_LEFT = 2;
    /** Brightness change per pixel scrolled, on the 0..255 scale. */
    public static final float STEP_PER_PIXEL = 0.5f;

    public BrightnessPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_scroll"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onScroll(Event event) {
        if (!(event.data instanceof Map)) {
            return;
        }
        Map<?, ?> map = (Map<?, ?>) event.data;
        Object what = map.get("what");
        Object value = map.get("value");
        if (!(what instanceof Integer) || (Integer) what != SCROLL_LEFT || !(value instanceof Float)) {
            return;
        }
        setBrightness(getBrightness() + (Float) value * STEP_PER_PIXEL);
    }

    /** The window's brightness on the 0..255 scale; the system's setting while the window has none. */
    public float getBrightness() {
        Activity activity = mPlayerContext.getActivity();
        if (activity != null) {
            float current = activity.getWindow().getAttributes().screenBrightness;
            if (current >= 0) {
                return current * 255f;
            }
            try {
                return android.provider.Settings.System.getInt(activity.getContentResolver(),
                        android.provider.Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception ignored) {
            }
        }
        return 127f;
    }

    public void setBrightness(float value) {
        Activity activity = mPlayerContext.getActivity();
        if (activity == null) {
            return;
        }
        float clamped = Math.max(1f, Math.min(255f, value));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = clamped / 255f;
        activity.getWindow().setAttributes(params);
        Event changed = new Event("kubus://brightness/notification/on_current_brightness_changed");
        HashMap<String, Object> data = new HashMap<>();
        data.put("value", clamped);
        changed.data = data;
        mPlayerContext.getEventBus().post(changed);
    }
}
