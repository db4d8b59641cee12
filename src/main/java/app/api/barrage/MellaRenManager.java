package app.api.barrage;

import android.os.Handler;
import android.util.Log;

import app.main.platform.api.danmaku.BarrageAlarmProvider;
import app.media.middleware.service.barrage.BarrageProvider;
import app.uikit.widget.MaterialResult;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * What the full-screen play control asks of the danmaku (barrage) module: its service providers,
 * its remote switches, its event names, whether a player plugin is loaded and its tips popup.
 */
public class MellaRenManager {
    private static final String TAG = "MellaRenManager";

    /** The danmaku module's services, created once on first use. */
    public static BarrageProvider barrageProvider;
    public static BarrageAlarmProvider barrageAlarmProvider;

    /** A switch of the remote "danmaku_config" namespace; "1"/"true" is on. */
    public static boolean getBooleanConfig(String key, boolean defaultValue) {
        String value = OrangeConfigImpl.a.getConfig("danmaku_config", key, defaultValue ? "1" : "0");
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The view id of the danmaku input entry that opens the input (the voice-input entry). */
    public static int getDanmakuInputViewId() {
        return R.id.entry_danmaku_vi;
    }

    /** The player plugin of this name is loaded in the player. */
    public static boolean isPluginLoaded(PlayerContext playerContext, String pluginName) {
        return playerContext != null && playerContext.getPluginManager() != null
                && playerContext.getPluginManager().hasPlugin(pluginName);
    }

    /** The kubus event of a danmaku request: "START_DANMAKU_VOICE_INPUT" gives kubus://danmaku/request/start_danmaku_voice_input. */
    public static String getEventName(String constantName) {
        return "kubus://danmaku/request/" + constantName.toLowerCase(Locale.US);
    }

    /** The uri a danmaku error is reported under: "ERROR_X" gives danmaku://error/x. */
    public static String getEventUri(String constantName) {
        String name = constantName.startsWith("ERROR_") ? constantName.substring(6) : constantName;
        return "danmaku://error/" + name.toLowerCase(Locale.US);
    }

    /** Logs a danmaku event; an error event is logged as an error. */
    public static void logEvent(String eventUri, String message, boolean isError) {
        if (isError) {
            Log.e(TAG, eventUri + " " + message);
        } else {
            Log.i(TAG, eventUri + " " + message);
        }
    }

    /**
     * Asks the tips plugin to show a tip; the click listener runs when it is tapped, the show
     * listener once it is shown. The tip hides itself after the duration.
     */
    public static void showTipsPopup(PlayerContext playerContext, String text, String highlight, String iconUrl,
                                     Handler handler, long duration, String tipId,
                                     MaterialResult.ClickCallback clickListener, final MaterialResult.ShowCallback showListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("text", text);
        params.put("highlight", highlight);
        params.put("icon", iconUrl);
        params.put("duration", duration);
        params.put("tipId", tipId);
        params.put("clickListener", clickListener);
        Event event = new Event("kubus://player/request/show_tips_popup");
        event.data = params;
        playerContext.getEventBus().post(event);
        if (showListener != null) {
            Runnable onShow = new Runnable() {
                @Override
                public void run() {
                    showListener.onShow();
                }
            };
            if (handler != null) {
                handler.post(onShow);
            } else {
                onShow.run();
            }
        }
    }
}
