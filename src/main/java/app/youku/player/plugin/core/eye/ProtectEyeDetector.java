package app.youku.player.plugin.core.eye;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import app.config.ConfigCenter;
import app.player2.Player;

import com.youku.oneplayer.PlayerContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Eye protection of a playing video: in a dark room the screen is dimmed, and in the night hours
 * the picture gets the night (warm) filter. The checks repeat every second until removed.
 * currentMode: -1 none, 0 normal, 1 dimmed, 2 night filter, 3 both.
 */
public class ProtectEyeDetector {

    /** Below this ambient light (lux) the room counts as dark. */
    private static final float DARK_LUX = 10f;
    /** Brightness (0..255) the screen is dimmed to in the dark. */
    private static final int DARK_BRIGHTNESS = 60;
    /** Night filter strength (percent). */
    private static final int NIGHT_PERCENT = 30;
    private static final long CHECK_INTERVAL = 1000L;

    public final PlayerContext playerContext;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
    public Date nightStartTime;
    public Date nightEndTime;
    public boolean started;
    public int currentMode = -1;
    /** The window brightness (0..255) before any dimming. */
    public int originalBrightness;
    /** 0: dim by light only, outside the night hours; otherwise light and night checks. */
    public int protectEyesSwitch;

    public final Runnable onlyLightCheckRunnable = new Runnable() {
        @Override
        public void run() {
            started = true;
            applyMode(isDark() ? 1 : 0);
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public final Runnable nightModeCheckRunnable = new Runnable() {
        @Override
        public void run() {
            started = true;
            applyMode(isNight() ? 2 : 0);
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    public final Runnable lightAndNightModeCheckRunnable = new Runnable() {
        @Override
        public void run() {
            started = true;
            applyMode((isDark() ? 1 : 0) | (isNight() ? 2 : 0));
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    /** Puts back the original brightness and removes the night filter. */
    public final Runnable brightnessRestoreRunnable = new Runnable() {
        @Override
        public void run() {
            applyMode(0);
        }
    };

    public ProtectEyeDetector(PlayerContext playerContext) {
        this.playerContext = playerContext;
        ConfigCenter config = ConfigCenter.getInstance();
        String start = config == null ? "22:00" : config.getConfig("player_eye_protect", "night_start", "22:00");
        String end = config == null ? "23:59" : config.getConfig("player_eye_protect", "night_end", "23:59");
        try {
            nightStartTime = timeFormat.parse(start);
            nightEndTime = timeFormat.parse(end);
        } catch (Exception e) {
            nightStartTime = null;
            nightEndTime = null;
        }
    }

    private boolean isDark() {
        float lux = ScreenLightController.getInstance().lux;
        return lux >= 0f && lux < DARK_LUX;
    }

    /** Whether the time of day lies between the night start and end. */
    private boolean isNight() {
        if (nightStartTime == null || nightEndTime == null) {
            return false;
        }
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(timeFormat.parse(timeFormat.format(new Date())));
            Calendar start = Calendar.getInstance();
            start.setTime(nightStartTime);
            Calendar end = Calendar.getInstance();
            end.setTime(nightEndTime);
            // A start after the end is a window across midnight, e.g. 22:00 to 06:00.
            return start.before(end) ? now.after(start) && now.before(end) : now.after(start) || now.before(end);
        } catch (Exception e) {
            return false;
        }
    }

    private void applyMode(int mode) {
        if (mode == currentMode) {
            return;
        }
        currentMode = mode;
        setBrightness((mode & 1) != 0 ? Math.min(DARK_BRIGHTNESS, originalBrightness) : originalBrightness);
        Player player = playerContext.getPlayer();
        if (player != null) {
            player.setNightMode((mode & 2) != 0 ? NIGHT_PERCENT : 0);
        }
    }

    /** Sets the window brightness (0..255). */
    public void setBrightness(int brightness) {
        Activity activity = playerContext.getActivity();
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(params);
    }
}
