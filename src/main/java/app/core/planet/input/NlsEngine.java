package app.core.planet.input;

/** Hears the height of the soft keyboard under the comment input bar (0 when it closes). */
public interface NlsEngine {
    void onHeightChanged(int keyboardHeight);
}
