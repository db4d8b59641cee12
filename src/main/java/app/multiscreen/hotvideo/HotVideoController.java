/*
 * Owns the player context and card flow container of the hot video screen and switches playback on
 * and off. setActive passes the active flag to the flow's player card; when active it starts
 * playback, and when inactive it pauses and stops the player. destroy tears down in order: it
 * posts the activity destroy event, stops, releases and destroys the player, then releases the
 * container. Each field is nulled after teardown, so a second call skips it. playerContext and
 * container are not set in this class and may be null at any call.
 */
package app.multiscreen.hotvideo;

import android.app.Activity;
import android.os.Bundle;

import app.main.immr.flow.CardFlowController;
import app.player.util.PlayerHelper;

import com.youku.kubus.Event;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;

public class HotVideoController {
    public final Activity activity;
    public final Bundle bundle;
    public PlayerContext playerContext;
    public final HotVideoCallback listener;
    public CardFlowController<ZalnoRixCardData> container;

    public HotVideoController(Activity activity, Bundle bundle, HotVideoCallback hotVideoCallback) {
        this.activity = activity;
        this.bundle = bundle;
        this.listener = hotVideoCallback;
    }

    /**
     * All steps share one catch of Throwable, so if an early step throws, the later ones, such as
     * releasing the container, are skipped and only the stack trace is printed.
     */
    public void destroy() {
        try {
            if (this.playerContext != null) {
                if (this.playerContext.getEventBus() != null) {
                    this.playerContext.getEventBus().post(new Event("kubus://activity/notification/on_activity_destroy"));
                }
                if (this.playerContext.getPlayer() != null) {
                    this.playerContext.getPlayer().stop();
                    this.playerContext.getPlayer().release();
                    this.playerContext.getPlayer().destroy();
                }
                this.playerContext = null;
            }
            PlayerHelper.reportMultiScreenConsume("销毁 player 所有资源");
            if (this.container != null) {
                this.container.release();
                this.container = null;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setActive(boolean active) {
        if (this.container != null) {
            // Assumes the container's builder card is a HotVideoPlayerCard; autoPlay also lets
            // that card start itself on its first onVideoReady.
            HotVideoPlayerCard playerCard = (HotVideoPlayerCard) this.container.getBuilder().card;
            playerCard.autoPlay = active;
            if (active) {
                playerCard.startPlayback();
            }
        }
        // The player is stopped on deactivation even when no container exists.
        if (!active && this.playerContext != null && this.playerContext.getPlayer() != null) {
            this.playerContext.getPlayer().pause();
            this.playerContext.getPlayer().stop();
            PlayerHelper.reportMultiScreenConsume("调用 player stop()");
        }
    }
}
