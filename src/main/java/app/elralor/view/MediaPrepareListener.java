/*
 * Starts the wrapped player as soon as it reports being prepared, so playback begins without a
 * separate start call after preparation.
 */
package app.elralor.view;

import android.media.MediaPlayer;

/** 媒体准备监听器 */
public final class MediaPrepareListener implements MediaPlayer.OnPreparedListener {

    /** 播放器包装器 */
    public final VideoPlayerHolder.CallbackMediaPlayer playerWrapper;

    /** 构造函数 */
    public MediaPrepareListener(VideoPlayerHolder.CallbackMediaPlayer playerWrapper) {this.playerWrapper = playerWrapper;}

    @Override
    public final void onPrepared(MediaPlayer ignored) {this.playerWrapper.start();}
}
