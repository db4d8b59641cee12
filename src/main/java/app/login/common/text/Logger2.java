package app.login.common.text;

/**
 * Text helpers for keys used in caches and logs.
 */
public class Logger2 {

    /**
     * Returns the key without surrounding blanks; null becomes "" so it can key a cache.
     */
    public static String normalizeKey(String key) {
        return key == null ? "" : key.trim();
    }
}
