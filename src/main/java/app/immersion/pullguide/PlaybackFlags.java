package app.immersion.pullguide;

/**
 * Base of the immersive-flow state holders: each subclass says in reset() which of its state a
 * new session clears.
 */
public abstract class PlaybackFlags {

    public abstract void reset();
}
