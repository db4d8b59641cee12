package app.elralor.view;

import android.media.MediaPlayer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** 媒体播放器持有者 */
public final class VideoPlayerHolder {

    /** 主播放器 */
    public static CallbackMediaPlayer primaryPlayer;

    /** 次播放器 */
    public static CallbackMediaPlayer secondaryPlayer;

    /** 持有者 */
    public static final VideoPlayerHolder INSTANCE = new VideoPlayerHolder();

    /** 媒体播放器 */
    public static final class CallbackMediaPlayer extends MediaPlayer {

        /** 播放完毕行为 */
        public Function0<Unit> completionAction;
    }
}
