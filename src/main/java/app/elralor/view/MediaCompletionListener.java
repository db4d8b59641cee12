/*
 * When playback finishes, runs the wrapper's completion action if one is set, then clears it, so
 * each action runs at most once per assignment.
 */
package app.elralor.view;

import android.media.MediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 媒体完毕监听器 */
public final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    /** 播放器包装器 */
    public final VideoPlayerHolder.CallbackMediaPlayer playerWrapper;

    /** 构造函数 */
    public MediaCompletionListener(VideoPlayerHolder.CallbackMediaPlayer playerWrapper) {this.playerWrapper = playerWrapper;}

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Function0<Unit> action = this.playerWrapper.completionAction;
        if(action != null) action.invoke();
        this.playerWrapper.completionAction = null;
    }
}
