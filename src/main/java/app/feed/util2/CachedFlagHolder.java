/*
 * Shared singleton holding one nullable Boolean, which starts out null.
 */
package app.feed.util2;

public final class CachedFlagHolder {
    public static final CachedFlagHolder instance = new CachedFlagHolder();
    public Boolean cachedValue;
}
