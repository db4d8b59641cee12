package app.page.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The track info (UT params) of the multi-tab feed's last tab response; reports of the feed carry
 * it, and tab nodes without their own get it (UtParamBuilder).
 */
public class TrackInfo {
    public static final ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
}
