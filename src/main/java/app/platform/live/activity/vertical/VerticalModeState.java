package app.platform.live.activity.vertical;

/**
 * Process-wide state of the live room's vertical full-screen mode: whether the current stream
 * allows it (its quality is marked vertical) and whether a return to the live stream is pending.
 */
public final class VerticalModeState {
    public static final VerticalModeState INSTANCE = new VerticalModeState();
    /** The same instance under the other name its callers use. */
    public static final VerticalModeState instance = INSTANCE;

    public volatile boolean verticalEnabled;
    /** Set while vertical mode should go back to the live stream; cleared when the live has ended. */
    public volatile boolean gobackLiving;

    private VerticalModeState() {}
}
