/*
 * On a playback error, runs and clears the wrapper's completion action just as a normal completion
 * does, so code waiting for playback to end is also released on failure.
 */
package app.elralor.view;

import android.media.MediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 媒体错误监听器 */
public final class MediaErrorListener implements MediaPlayer.OnErrorListener {

    /** 播放器包装器 */
    public final VideoPlayerHolder.CallbackMediaPlayer playerWrapper;

    /** 构造函数 */
    public MediaErrorListener(VideoPlayerHolder.CallbackMediaPlayer playerWrapper) {this.playerWrapper = playerWrapper;}

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        String arg = "setOnErrorListener() called with: mp = " + mp + ", what = " + what + ", extra = " + extra;
        Function0<Unit> action = this.playerWrapper.completionAction;
        if(action != null) action.invoke();
        this.playerWrapper.completionAction = null;
        // Returning false tells MediaPlayer the error was not handled, so it also calls the
        // OnCompletionListener; by then completionAction is null and is not run a second time.
        return false;
    }
}
