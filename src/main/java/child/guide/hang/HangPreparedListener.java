/*
 * Runs when the pendant's sound is ready: it starts the clip if a start was requested and not
 * since paused, switches the status image to playing, and marks the player prepared.
 */
package child.guide.hang;

import android.media.MediaPlayer;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.Objects;

/**
 * 吊坠声音监听
 */
public class HangPreparedListener implements MediaPlayer.OnPreparedListener {

    /**
     * 播放器
     */
    public final HangPlayer player;

    public HangPreparedListener(HangPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (!this.player.paused) {
            if (this.player.pendingStart) {
                mp.start();
            }
            HangPlayer hangPlayer = this.player;
            mp.getDuration();
            Objects.requireNonNull(hangPlayer);
            HangView hangView = this.player.viewRef.get();
            // Only a requested start shows the playing image here; toggleSound sets it directly
            // when the player was already prepared.
            if (hangView != null && this.player.pendingStart) {
                TUrlImageView tUrlImageView = hangView.statusImage;
                if (tUrlImageView != null) {
                    tUrlImageView.setImageUrl("https://images.example/hang/status_playing.webp");
                }
            }
        }
        // Set even when paused, so a later toggleSound calls start directly instead of setting
        // pendingStart.
        this.player.prepared = true;
    }
}
