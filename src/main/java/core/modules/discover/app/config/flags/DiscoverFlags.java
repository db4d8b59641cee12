package core.modules.discover.app.config.flags;

/**
 * Discover switches read once from the remote configuration; null until read.
 */
public class DiscoverFlags {

    public static Boolean topBarAtmosphereEnabled;
}
