package app.player;

import android.app.Activity;

import app.core.service.PreLoadStrategy;
import app.core.service.lookup.TLogReporter;
import app.player2.PlayEventAdapter;
import app.player2.tracking.MelroVikTracker;
import app.service.play.CurrentVideoInfo;
import app.media.ups.callback.DisplayCallback;
import app.stream.url.PlayerRequestLoader;
import app.stream.url.UpsCallback;
import app.video.playback.error.GoPlayException;

import com.youku.oneplayer.PlayerContext;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Loads the info of the page's next video before the playing one ends, so the next play starts
 * from it without waiting: once the last {@link #PRELOAD_BEFORE_END_MS} of the video begin, the
 * info of the continuous-play list's next video is requested once; the player takes it when it
 * plays that video.
 */
public class PreloadController extends PlayEventAdapter implements PreLoadStrategy {
    public static final int PRELOAD_BEFORE_END_MS = 30000;

    public final PlayerContext playerContext;
    public final PlayerImpl player;
    public final MelroVikTracker tracker;
    /** The vid whose next video was asked for, so each video preloads once. */
    public String requestedFor;
    public volatile SdkVideoInfo preloadedInfo;

    /**
     * Has the player preload a feed card's video from the card's play data (feedData, the play
     * info the feed delivered), in the clarity the config names.
     */
    public static void preloadFeedDataSource(app.player2.Player player, String vid, String feedData,
                                             c.q0.u2.api.app.preload.PreloadConfig config) {
        if (player == null || android.text.TextUtils.isEmpty(vid) || android.text.TextUtils.isEmpty(feedData)) {
            return;
        }
        player.preloadDataSource(new app.preload.PreloadSource(vid, new com.youku.alixplayer.model.Source(feedData)), config);
    }

    /**
     * Has the player preload a video whose play info is already known (urlInfo): its current
     * stream, from the m3u8 url or else the first segment's url. Nothing happens without a player,
     * a current stream or a url.
     */
    public static void addDataSource(com.youku.playerservice.BasePlayerImpl player, app.core.player.data.VideoUrlInfo urlInfo,
                                     android.content.Context context) {
        if (player == null || urlInfo == null || urlInfo.videoInfo == null) {
            return;
        }
        SdkVideoInfo videoInfo = urlInfo.videoInfo;
        lib.player.sdk.stream.StreamInfo stream = videoInfo.currentStream;
        if (stream == null || android.text.TextUtils.isEmpty(videoInfo.getVid())) {
            return;
        }
        String url = stream.m3u8Url;
        if (android.text.TextUtils.isEmpty(url) && stream.segments != null && !stream.segments.isEmpty()) {
            url = stream.segments.get(0).url;
        }
        if (android.text.TextUtils.isEmpty(url)) {
            return;
        }
        player.preloadDataSource(new app.preload.PreloadSource(videoInfo.getVid(), new com.youku.alixplayer.model.Source(url)), null);
    }

    public PreloadController(PlayerContext playerContext, PlayerImpl player, MelroVikTracker tracker) {
        this.playerContext = playerContext;
        this.player = player;
        this.tracker = tracker;
    }

    @Override
    public SdkVideoInfo getVideoInfo() {
        return preloadedInfo;
    }

    @Override
    public void onCurrentPositionUpdate(int currentPosition, int totalDuration) {
        if (totalDuration <= 0 || totalDuration - currentPosition > PRELOAD_BEFORE_END_MS) {
            return;
        }
        SdkVideoInfo playing = player.getVideoInfo();
        Activity activity = playerContext.getActivity();
        if (playing == null || activity == null || playing.getVid() == null || playing.getVid().equals(requestedFor)) {
            return;
        }
        requestedFor = playing.getVid();
        CurrentVideoInfo next = TLogReporter.getSession(activity).getNextVideoInfo(playing.getVid(), null);
        if (next == null || next.getVid() == null) {
            return;
        }
        SdkVideoInfo nextInfo = new SdkVideoInfo(new PlayVideoInfo(next.getVid()));
        new PlayerRequestLoader(playerContext.getContext(), player.sessionContext.params, tracker)
                .load(nextInfo, "preload", new UpsCallback() {
                    @Override
                    public void onSuccess(SdkVideoInfo videoInfo) {
                        preloadedInfo = videoInfo;
                    }

                    @Override
                    public void onPartial(DisplayCallback displayCallback) {
                    }

                    @Override
                    public void onFailed(GoPlayException error) {
                        preloadedInfo = null;
                    }
                });
    }

    @Override
    public void onRelease() {
        requestedFor = null;
    }
}
