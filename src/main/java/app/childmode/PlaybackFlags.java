package app.childmode;

/**
 * Child-mode playback flags. Holds the listener type that the child-mode manager tells when the
 * app enters or leaves child mode.
 */
public class PlaybackFlags {

    /** Told when child mode is switched; isChild is the new state. */
    public interface ModeChangeListener {
        void onModeChanged(boolean isChild);
    }
}
