package lib.shared.callback;

/** Told inside the player layer that the engine is prepared. */
public interface OnInternalPreparedListener {
    void onPrepared(PlayerInstance instance);
}
