package player;

import com.youku.playerservice.PlayVideoInfo;

import java.util.Map;

import lib.player.sdk.stream.StreamInfo;

/**
 * Process-wide state of the player's video-shot session, and the url of the stream it records.
 */
public class ScreenShotUtils {
    /** True from the moment a video shot session starts. */
    public static boolean inScreenShotMode;
    /** When shot mode was entered, in ms since the epoch. */
    public static long enterTime;
    public static boolean videoShotStarted;
    public static long videoShotStartTime;

    /** A period whose one source is the url; null when url is empty. */
    public static com.youku.alixplayer.model.Period buildPeriod(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }
        com.youku.alixplayer.model.Period period = new com.youku.alixplayer.model.Period();
        period.addSource(new com.youku.alixplayer.model.Source(url));
        return period;
    }

    /** A playlist of the one period playing the url; null when url is empty. */
    public static com.youku.alixplayer.model.Playlist buildPlaylist(String url) {
        com.youku.alixplayer.model.Period period = buildPeriod(url);
        if (period == null) {
            return null;
        }
        com.youku.alixplayer.model.Playlist playlist = new com.youku.alixplayer.model.Playlist();
        playlist.addPeriod(period);
        return playlist;
    }

    /**
     * The url the shot records from: the stream's url with the query parameters the stream
     * carries appended. Null when url is empty.
     */
    public static String buildVideoUrl(PlayVideoInfo playVideoInfo, StreamInfo stream, String url, int quality) {
        if (url == null || url.length() == 0) {
            return null;
        }
        if (stream == null || stream.params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        char separator = url.indexOf('?') < 0 ? '?' : '&';
        for (Map.Entry<String, String> entry : stream.params.entrySet()) {
            if (entry.getKey() == null || url.contains(entry.getKey() + "=")) {
                continue;
            }
            builder.append(separator).append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            separator = '&';
        }
        return builder.toString();
    }
}
