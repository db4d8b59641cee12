package app.immersion.pullguide;

/**
 * Base of the immersive-flow state holders: each subclass says in reset() which of its state a
 * new session clears.
 */
public abstract class PlaybackFlags {
    /** The flow showing this state's cards, once built. */
    public app.main.immr.flow.CardFlowController<?> flowController;

    public abstract void reset();
}
