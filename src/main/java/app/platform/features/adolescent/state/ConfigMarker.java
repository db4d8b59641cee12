package app.platform.features.adolescent.state;

/**
 * Marks a mode config that was set up but holds nothing yet.
 */
public final class ConfigMarker {
    public static final Object EMPTY = new Object();

    private ConfigMarker() {
    }
}
