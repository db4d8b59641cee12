package app.params;

import vip.action.VipActionHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The view (VV) report of one play: its "onePlay" point, sent at the begin (with the stage the play
 * had reached) and at the end (with how long it played), the play speed and when the view began.
 */
public class VvTracker {
    public final PlayTrackerImpl playTracker;
    /** Reads the play's environment for the reports that go out with the view's end. */
    public final ConfigHolder configHolder;
    /** The play speed as last set; 1.0 plays at normal speed. */
    public final Speed speed = new Speed();
    /** When the view began (ms); 0 before its begin. */
    public long beginTime;

    /** The play speed of the view. */
    public static class Speed {
        public double value = 1.0;
    }

    public VvTracker(PlayTrackerImpl playTracker) {
        this.playTracker = playTracker;
        this.configHolder = new ConfigHolder(playTracker);
    }

    /**
     * Sends the "onePlay" point: playType "begin" with beginStage (0 not prepared, 1 prepared but
     * not started, 2 playing), or "end" with playTime, the ms since the begin.
     */
    public void record(String playType, int stage) {
        Map<String, String> strings = new LinkedHashMap<>();
        Map<String, Double> numbers = new LinkedHashMap<>();
        VipActionHelper.putPlayerParams(playTracker, strings);
        strings.put("playType", playType);
        strings.put("videoFormat", playTracker.getPlayInfoString("videoFormat", null));
        strings.put("streamType", playTracker.sessionSource.getString("streamType", null));
        strings.put("fileFormat", playTracker.getPlayInfoString("fileFormat", null));
        strings.put("isVip", playTracker.getPlayInfoString("isVip", null));
        strings.put("isCDN", playTracker.getPlayInfoString("isCDN", null));
        playTracker.fillExtras("onePlay", strings, null);
        if ("begin".equals(playType)) {
            numbers.put("beginStage", (double) stage);
        } else {
            numbers.put("playTime", (double) (VipActionHelper.currentTime() - beginTime));
        }
        numbers.put("speedX", speed.value);
        playTracker.onEvent("onePlay", strings, numbers);
    }
}
