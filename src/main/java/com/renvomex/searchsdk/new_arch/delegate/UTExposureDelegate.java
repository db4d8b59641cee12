package com.renvomex.searchsdk.new_arch.delegate;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reports the search cards' exposures once per page: the keys of the exposed cards are kept per
 * page name until the page starts a new search.
 */
public class UTExposureDelegate extends UTExposureDelegateBase {
    public static final Map<String, Set<String>> exposedRecords = new ConcurrentHashMap<>();

    public static void clearExposedUTRecordsByActivity(String pageName) {
        if (pageName != null) {
            exposedRecords.remove(pageName);
        }
    }
}
