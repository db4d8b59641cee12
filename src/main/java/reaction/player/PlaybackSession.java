/*
 * Bundles the state of one reaction sub-player: its view, sync manager, player context, logger,
 * video id and slot index. ReactionPlayerManager's event handlers cast their playbackSession field
 * back to this type and update it.
 */
package reaction.player;

import stats.animation.TongpingStats;
import com.youku.interaction.reaction.PlayerSyncManager;
import com.youku.oneplayer.PlayerContext;

import app.core.reaction.sync.report.SyncLogger;
import app.common.helpers.MiscUtils;

public class PlaybackSession implements ReactionPlayerManager.ManagerCallback{

    public ReactionView controller;
    public PlayerSyncManager syncManager;
    public PlayerContext playerContext;
    public SyncLogger logger;
    public String vid;

    /**
     * Overwritten with the current time by onPlayerNewRequest.
     */
    public volatile long newRequestTime = System.currentTimeMillis();
    // start time of the current seek; holds its duration once the seek completes
    public volatile long seekStartTime = 0L;
    /**
     * Slot of this player in ReactionView's views, managers and syncManagers arrays.
     */
    public int index;

    public PlaybackSession(ReactionView cllr, PlayerSyncManager mgr, PlayerContext ctx, SyncLogger lgr, int idx){
        this.controller = cllr;
        this.syncManager = mgr;
        this.playerContext = ctx;
        this.logger = lgr;
        // The video id comes from the player context at construction time and is not refreshed
        // afterwards.
        this.vid = TongpingStats.getVideoId(ctx);
        this.index = idx;
    }
}
