package danmaku.interact.api;

/**
 * Calls of the danmaku interaction service.
 */
public final class InteractApi {
    private InteractApi() {
    }

    /** Receives the outcome of an interaction call on one danmaku. */
    public interface Callback {
    }
}
