package lib.shared.callback;

/** Receives the player's info messages with the time they happened (-1 when unknown). */
public interface OnInfoExtListener {
    void onInfo(int what, int arg1, int arg2, Object obj, long time);
}
