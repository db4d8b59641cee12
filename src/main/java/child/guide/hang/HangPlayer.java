/*
 * Wraps the pendant's MediaPlayer with flags shared with the listeners and HangView: paused blocks
 * a start after preparation, pendingStart asks for a start once prepared, and prepared records
 * readiness.
 */
package child.guide.hang;

import android.media.MediaPlayer;

import java.lang.ref.WeakReference;

/**
 * 吊坠弹窗播放器
 */
public class HangPlayer {

    public boolean paused = false;
    public boolean pendingStart = false;
    public boolean prepared = false;

    public MediaPlayer mediaPlayer = null;

    /**
     * Weak, so the player and its listeners do not keep a removed view alive.
     */
    public WeakReference<HangView> viewRef;

    public HangPlayer(HangView hangView) {
        this.mediaPlayer = new MediaPlayer();
        this.viewRef = new WeakReference<>(hangView);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        // Set even when nothing is playing, so a later onPrepared will not start the clip.
        this.paused = true;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            try {
                this.mediaPlayer.pause();
                // Rewinding makes the next start play the clip from its beginning.
                this.mediaPlayer.seekTo(0);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}
