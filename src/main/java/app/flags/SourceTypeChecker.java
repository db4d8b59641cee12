/*
 * Classifies a string key against fixed keys that are decoded once during class initialization,
 * and answers for each numeric source type whether the key belongs to it. The static block decodes
 * each key and passes it through lookupValue, which fills valueCache on its first call and then
 * returns the cached entry; two of those results are kept as constants. matchesType dispatches on
 * the type and combines the small predicate methods, so changing one predicate changes every type
 * that uses it.
 */
package app.flags;

import java.util.HashMap;

import app.util.text.TextCodec;

public class SourceTypeChecker {
    /**
     * Declared with its initializer before the static block, so the map already exists when the
     * block calls lookupValue.
     */
    public static final HashMap<String, String> valueCache = new HashMap<String, String>();
    public static final String liveKey;
    public static final String liveValue;
    public static final String vodKey;
    public static final String vodValue;
    public static final String localKey;
    public static final String offlineKey;
    public static final String streamKey;
    public static final String cacheKey;
    public static boolean initialized;

    // Static initializer
    static {
        liveKey = TextCodec.decode("", "");
        liveValue = lookupValue(liveKey);
        vodKey = TextCodec.decode("", "");
        vodValue = lookupValue(vodKey);
        lookupValue("");
        localKey = TextCodec.decode("", "");
        lookupValue(localKey);
        offlineKey = TextCodec.decode("", "");
        lookupValue(offlineKey);
        streamKey = TextCodec.decode("", "");
        lookupValue(streamKey);
        cacheKey = TextCodec.decode("", "");
        lookupValue(cacheKey);
        // Clears the flag after the block's lookups, so the next lookupValue call fills the map
        // again before it reads.
        initialized = false;
    }

    /**
     * Types 11 and 12 return the exact negation of the large first group, and 13 returns the
     * negation of type 8. Unlisted types, including negative values and values above 16, return
     * false.
     */
    public static boolean matchesType(int sourceType, String key) {
        switch (sourceType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 10:
            case 14:
                return (isStreamKey(key) || isKnownKey(key)) & true;
            case 8:
                return isSpecialKey(key);
            case 11:
            case 12:
                return !isStreamKey(key) && !isKnownKey(key);
            case 13:
                return !isSpecialKey(key) & true;
            case 15:
                return localKey.equals(key);
            case 16:
                return isBlankKey(key);
            default:
                return false;
        }
    }

    /**
     * Fills the map only while initialized is false, then sets the flag to true so that later
     * calls only read. Returns null for a key that has no entry.
     */
    public static String lookupValue(String key) {
        if (!initialized) {
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
            valueCache.put("", "");
        }
        initialized = true;
        return valueCache.get(key);
    }

    public static boolean isCacheKey(String key) {
        return cacheKey.equals(key);
    }

    public static boolean isBlankKey(String key) {
        return "".equals(key);
    }

    public static boolean isSpecialKey(String key) {
        return isKnownKey(key) || isStreamKey(key) || liveKey.equals(key);
    }

    public static boolean isKnownKey(String key) {
        return "".equals(key) || vodKey.equals(key) || offlineKey.equals(key);
    }

    public static boolean isStreamKey(String key) {
        return streamKey.equals(key);
    }
}
