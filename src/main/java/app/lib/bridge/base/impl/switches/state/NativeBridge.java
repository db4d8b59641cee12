package app.lib.bridge.base.impl.switches.state;

/**
 * Switch for the home tab's native handling: while enabled, a click on the current home tab
 * scrolls the page to the top and refreshes it.
 */
public class NativeBridge {
    private static final NativeBridge INSTANCE = new NativeBridge();

    public volatile boolean enabled = true;

    public static NativeBridge getInstance() {
        return INSTANCE;
    }
}
