/*
 * Relays player events to a GalleryPlayerHolder on the UI thread through runOnUi. Stop and error
 * are handled the same way: stop the player, then show the cover and stop the presenter's timer. A
 * start reapplies the mute state, and a video start hides the cover and starts the timer.
 */
package vase.live.gallery.holder;

import vase.live.player.PlaybackEventListener;

public class HolderPlaybackCallback implements PlaybackEventListener {
    private final GalleryPlayerHolder holder;

    public HolderPlaybackCallback(GalleryPlayerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPlayerNeedStop() {
        GalleryPlayerHolder.runOnUi(holder, new Runnable() {
            @Override
            public void run() {
                holder.stopPlayer();
                GalleryPlayerHolder.stopPlayback(holder);
            }
        });
    }

    @Override
    public void onPlayerNeedStart() {
        GalleryPlayerHolder.runOnUi(holder, new Runnable() {
            @Override
            public void run() {
                GalleryPlayerHolder.startPlayback(holder);
            }
        });
    }

    @Override
    public void onVideoStart() {
        GalleryPlayerHolder.runOnUi(holder, new Runnable() {
            @Override
            public void run() {
                GalleryPlayerHolder.onVideoStarted(holder);
            }
        });
    }

    @Override
    public void onPlayerError() {
        GalleryPlayerHolder.runOnUi(holder, new Runnable() {
            @Override
            public void run() {
                holder.stopPlayer();
                GalleryPlayerHolder.stopPlayback(holder);
            }
        });
    }
}
