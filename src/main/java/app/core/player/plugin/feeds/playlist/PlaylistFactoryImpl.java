package app.core.player.plugin.feeds.playlist;

import android.text.TextUtils;

import com.youku.alixplayer.model.Period;
import com.youku.alixplayer.model.Playlist;
import com.youku.alixplayer.model.Source;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import app.media.player.info.BasicVideoInfo;
import app.player2.Player;
import app.player2.tracking.MelroVikTracker;
import lib.player.sdk.stream.StreamInfo;
import lib.player.sdk.stream.StreamSegment;
import lib.shared.service.PlaylistBuilder;

/**
 * Builds the engine's playlist of a player: one period of the current stream from the video's start
 * position, its segments (or its m3u8 url) as sources; for a local video, the local path or play
 * url of its request.
 */
public class PlaylistFactoryImpl implements PlaylistBuilder {

    public final Player player;
    public final MelroVikTracker tracker;

    public PlaylistFactoryImpl(Player player, MelroVikTracker tracker) {
        this.player = player;
        this.tracker = tracker;
    }

    @Override
    public Playlist buildFromSdkVideoInfo(SdkVideoInfo info) {
        StreamInfo stream = info != null ? info.currentStream : null;
        if (stream == null) {
            return null;
        }
        Period period = new Period();
        period.setType(0);
        period.setMediaType(0);
        period.setStartTime(Math.max(0, info.startPosition));
        if (!TextUtils.isEmpty(stream.drmKey)) {
            period.setDrmKey(stream.drmKey);
        }
        if (!TextUtils.isEmpty(stream.m3u8Url)) {
            period.addSource(new Source(stream.m3u8Url, stream.getDurationSec()));
        } else {
            for (StreamSegment segment : stream.segments) {
                if (!segment.ad && !TextUtils.isEmpty(segment.url)) {
                    period.addSource(new Source(segment.url, segment.videoMillis / 1000.0));
                }
            }
        }
        if (period.getSourceList().isEmpty()) {
            return null;
        }
        Playlist playlist = new Playlist();
        playlist.addPeriod(period);
        if (tracker != null) {
            tracker.mark("playlistBuilt");
        }
        return playlist;
    }

    @Override
    public Playlist buildFromBasicInfo(BasicVideoInfo info) {
        PlayVideoInfo request = info != null ? info.playVideoInfo : null;
        if (request == null) {
            return null;
        }
        String url = !TextUtils.isEmpty(request.localPath) ? request.localPath : request.playUrl;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Period period = new Period();
        period.setType(0);
        period.setMediaType(0);
        if (!TextUtils.isEmpty(info.drmKey)) {
            period.setDrmKey(info.drmKey);
        }
        period.addSource(new Source(url));
        Playlist playlist = new Playlist();
        playlist.addPeriod(period);
        return playlist;
    }
}
