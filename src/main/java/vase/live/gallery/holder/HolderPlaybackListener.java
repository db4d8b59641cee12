/*
 * Forwards playback events to a GalleryPlayerHolder, each wrapped in a runnable for the UI thread.
 * A stop request and an error both call stopPlayer and then stopPlayback; a start request calls
 * startPlayback, and a video start calls onVideoStarted. Events are lost when the holder's context
 * is not an Activity.
 */
package vase.live.gallery.holder;

import vase.live.player.PlaybackEventListener;

public class HolderPlaybackListener implements PlaybackEventListener {
    private final GalleryPlayerHolder holder;

    public HolderPlaybackListener(GalleryPlayerHolder holder) {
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
