/*
 * Handles no media errors; returning false makes MediaPlayer call its completion listener next,
 * which resets the status image.
 */
package child.guide.hang;

import android.media.MediaPlayer;

/**
 * 吊坠声音播放错误监听
 */
public class HangErrorListener implements MediaPlayer.OnErrorListener {

    public HangErrorListener(HangPlayer hangPlayer) {
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        return false;
    }
}
