package app.core.media;

/**
 * A media player as the ad players use it: its listeners are told of preparation, completion,
 * errors, info and size changes (see {@link MediaPlayerImpl}).
 */
public interface MediaPlayer2 {

    interface OnPreparedListener {
        void onPrepared2(MediaPlayer2 mediaPlayer);
    }

    interface OnCompletionListener {
        void onCompletion2(MediaPlayer2 mediaPlayer);
    }

    interface OnErrorListener {
        boolean onError(MediaPlayer2 mediaPlayer, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo2(MediaPlayer2 mediaPlayer, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged2(MediaPlayer2 mediaPlayer, int width, int height);
    }

    boolean isPlaying();

    int getCurrentPosition();

    int getDuration();
}
