package app.core.live.widgetlib.interactive.stat.track;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.live.room.core.monitor.AlarmReporter;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.widget.api.WidgetOptions;

/**
 * Tracking of the gift board: the page the board reports under (the room page sets pageName),
 * the room's track parameters and experiment id from the host's options, and the board's load
 * results as alarms.
 */
public class TrackerUtils {

    public static volatile String pageName = "page_youkulive";

    /** The room's ids and spm as the host's options give them. */
    public static Map<String, String> getTrackParams(PluginHost host) {
        Map<String, String> params = new HashMap<>();
        ParamStore options = options(host);
        if (options != null) {
            String liveId = options.getString("liveid", "");
            params.put("liveid", liveId);
            params.put("roomid", liveId);
            params.put("screenid", options.getString("screenid", ""));
            params.put("spm-cnt", options.getString("spm-cnt", ""));
        }
        return params;
    }

    /** The parameters every gift board event carries. */
    public static Map<String, String> getCommonTrackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("spm-name", "gift");
        params.put("interact_type", "10");
        return params;
    }

    public static String getExperimentId(PluginHost host) {
        ParamStore options = options(host);
        return options == null ? "" : options.getString("experimentId", "");
    }

    /** Whether the board's data loaded: failed with its code ("1001" no config, "1002" no gifts). */
    public static void reportLoadResult(boolean nativeBoard, boolean failed, String code) {
        AlarmReporter reporter = new AlarmReporter("giftboard_load");
        reporter.addArg("native", nativeBoard ? "1" : "0");
        if (failed) {
            reporter.setErrorCode(code).setErrorMessage("gift board data missing").commitFailure();
        } else {
            reporter.commitSuccess();
        }
    }

    /** Records that a board opened, from where, whether native and under which experiment. */
    public static void recordAppmonitorLevel(String from, boolean nativeBoard, String experimentId) {
        AlarmReporter reporter = new AlarmReporter("giftboard_open");
        reporter.addArg("from", TextUtils.isEmpty(from) ? "" : from);
        reporter.addArg("native", nativeBoard ? "1" : "0");
        reporter.addArg("experiment", TextUtils.isEmpty(experimentId) ? "0" : experimentId);
        reporter.commitSuccess();
    }

    private static ParamStore options(PluginHost host) {
        if (host == null) {
            return null;
        }
        WidgetOptions options = host.getOptions();
        return options instanceof ParamStore ? (ParamStore) options : null;
    }
}
