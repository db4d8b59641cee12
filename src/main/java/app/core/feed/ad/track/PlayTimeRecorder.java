package app.core.feed.ad.track;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.stats.StatsReporter;

/**
 * Play-time report of one ad card of the feed: when it started, how long it played and was
 * watched, and its length (all in seconds). Each report goes out with a stage code (start,
 * pause, end ...).
 */
public class PlayTimeRecorder {
    public final String adId;
    public String startTime;
    public int playTime;
    public int stayTime;
    public int duration;
    public int viewTime;
    public int maxTime;
    /** 1 when the ad played to its end. */
    public int completeFlag;

    public PlayTimeRecorder(String adId) {
        this.adId = adId;
    }

    public String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** Sends the values with the stage code. */
    public void report(String code) {
        Map<String, String> args = new HashMap<>();
        args.put("adId", adId);
        args.put("code", code);
        args.put("startTime", startTime);
        args.put("playTime", String.valueOf(playTime));
        args.put("stayTime", String.valueOf(stayTime));
        args.put("duration", String.valueOf(duration));
        args.put("viewTime", String.valueOf(viewTime));
        args.put("maxTime", String.valueOf(maxTime));
        args.put("complete", String.valueOf(completeFlag));
        StatsReporter.sendCustomEvent("page_smallvideo_feed", 19999, "feed_ad_play_time", code, adId, args);
    }
}
