package app.discover.config;

/**
 * Config flags of the discover and home tops, cached once read; null until then.
 */
public class DiscoverFlags {
    public static Boolean showTopBarSkin;
}
