package app.main.gift.render;

/** Told when a gift's playback ended: code 0..999 is a completed play, 1000 and up an error. */
public interface PlayListener {
    void onPlayCompleted(int code, String msg);
}
