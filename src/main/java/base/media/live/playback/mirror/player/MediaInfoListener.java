package base.media.live.playback.mirror.player;

/** Told about the live player's media info events (first frame, buffering, SEI ...). */
public interface MediaInfoListener {
    void onInfo(int what, int arg1, int arg2, Object extra);
}
