package app.player.feeds;

import android.content.Context;

/**
 * The player's play-history state: whether requests read and write the play history. As one of
 * the player's listeners it reports where the play stands when the player is released.
 */
public class PlayerStatsReporter extends app.player2.PlayEventAdapter {

    public final Context context;
    public boolean readHistory;
    public boolean writeHistory;
    /** The player whose plays are reported (DetailPagePlayerManager.initHistoryPlugin sets it and listens). */
    public app.player2.Player player;

    public PlayerStatsReporter(Context context) {
        this.context = context;
    }

    /**
     * Reports a play state of the video (playType such as "end"): while history is written, the
     * video's row of the local play history is saved with the point the player reached, and the
     * rows not yet on the server go to a signed-in user's play log (TabPlayHistoryTask).
     */
    public void report(com.youku.playerservice.data.SdkVideoInfo info, int state, String playType) {
        if (info == null || !writeHistory) {
            return;
        }
        android.util.Log.d("PlayerStatsReporter", "report " + playType + " state " + state + " of " + info.getVid());
        app.feed.player.util.FeedPlayerUtils.saveLocalHistory(context, info.getVid(), info.getShowId(), info.getTitle(),
                info.getImgUrl(), null, player.getCurrentPosition() / 1000L, info.getDuration() / 1000L);
        app.playhistory.net.PlayHistoryUploader.prepare(context);
        app.main.history.task.PlayHistoryTaskRunner.execute(
                new app.playhistory.TabPlayHistoryTask(context, 0, 30, false, true, null));
    }

    /** The player is released (the page goes back): the video's row is saved where the play stands. */
    @Override
    public void onRelease() {
        report(player.getVideoInfo(), 1, "release");
    }
}
