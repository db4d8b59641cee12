package app.tv.biz.dlna.core.impl.event;

/**
 * Holds the one callback that the cast plugin showing now registers for projection events; the
 * plugin sets it when a cast starts and clears it when it lets the cast go.
 */
public class ProjEventHub {
    private static final ProjEventHub instance = new ProjEventHub();

    /** The registered plugin's callback, or null. */
    public Callback callback;

    /** What a plugin registers; it marks the plugin that owns the projection events. */
    public interface Callback {
    }

    public static ProjEventHub getInstance() {
        return instance;
    }
}
