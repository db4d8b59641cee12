/*
 * Holds separate online and offline URL lists; the list references are final, but their contents
 * can change.
 */
package app.danmaku.request;

import java.util.ArrayList;
import java.util.List;

public class UrlPair {
    public final List<String> onlineUrls = new ArrayList<>();
    public final List<String> offlineUrls = new ArrayList<>();
}
