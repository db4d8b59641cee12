package app.player.feeds;

import android.content.Context;

/**
 * The player's play-history state: whether requests read and write the play history.
 */
public class PlayerStatsReporter {

    public final Context context;
    public boolean readHistory;
    public boolean writeHistory;

    public PlayerStatsReporter(Context context) {
        this.context = context;
    }

    /**
     * Reports a play state of the video (playType such as "end"): while history is written, the
     * video's row of the local play history is saved from where its play started.
     */
    public void report(com.youku.playerservice.data.SdkVideoInfo info, int state, String playType) {
        if (info == null || !writeHistory) {
            return;
        }
        android.util.Log.d("PlayerStatsReporter", "report " + playType + " state " + state + " of " + info.getVid());
        app.feed.player.util.FeedPlayerUtils.saveLocalHistory(context, info.getVid(), info.getShowId(), info.getTitle(),
                null, info.startPosition / 1000L, info.getDuration() / 1000L);
    }
}
