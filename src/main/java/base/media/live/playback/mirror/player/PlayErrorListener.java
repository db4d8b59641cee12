package base.media.live.playback.mirror.player;

/** Told about live player errors and finished adaptive-bitrate switches. */
public interface PlayErrorListener {
    void onError(int code, String message);

    /** An ABR switch from quality before to quality after has finished. */
    void onAbrSwitchFinished(int before, String after);
}
