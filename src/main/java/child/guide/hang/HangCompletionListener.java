/*
 * Resets the pendant's status image to idle when its sound finishes playing.
 */
package child.guide.hang;

import android.media.MediaPlayer;

/**
 * 吊坠声音播放结束监听器
 */
public class HangCompletionListener implements MediaPlayer.OnCompletionListener {

    /**
     * 播放器
     */
    public final HangPlayer player;

    public HangCompletionListener(HangPlayer hangPlayer) {
        this.player = hangPlayer;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        HangView hangView = this.player.viewRef.get();
        // The player holds the view weakly, so once the view is collected a completion does
        // nothing.
        if (hangView != null) {
            hangView.resetStatusImage();
        }
    }
}
