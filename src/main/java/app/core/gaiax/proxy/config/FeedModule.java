package app.core.gaiax.proxy.config;

/** Switches of the template cards, read once and kept. */
public class FeedModule {
    /** Whether card binding is traced (debug.alvenia.trace=1); null until first read. */
    public static Boolean traceEnabled;
}
