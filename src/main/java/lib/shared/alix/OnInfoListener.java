package lib.shared.alix;

/** Receives the engine's info messages (what, two args and an object). */
public interface OnInfoListener {
    void onInfo(int what, int arg1, int arg2, Object obj);
}
