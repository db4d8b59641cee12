package app.main.pha;

/** Gives the cache of PHA pages (their offline resources); the PHA container is set up with it (AppUtils2.initPhaSdk). */
public class CacheProvider {
}
