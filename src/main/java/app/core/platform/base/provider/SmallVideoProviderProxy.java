package app.core.platform.base.provider;

/**
 * Holds the short-video module's provider once a caller has created it.
 */
public class SmallVideoProviderProxy {

    public static SmallVideoProvider instance;
}
