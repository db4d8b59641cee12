/*
 * Immutable bundle of one preload request's settings: manager, callback, source label, limit, and
 * the urgent and fromCache flags, exposed as final fields of a PreloadTaskItem.
 */
package app.melrovik.ups;

import app.core.preload.PreloadTaskItem;

public class PreloadParams implements PreloadTaskItem {

    public final PreloadManager manager;
    public final PreloadCallback callback;
    public final String source;
    public final int limit;
    public final boolean urgent;
    public final boolean fromCache;

    public PreloadParams(PreloadManager manager, PreloadCallback callback, String source, int limit, boolean urgent, boolean fromCache) {
        this.manager = manager;
        this.callback = callback;
        this.source = source;
        this.limit = limit;
        this.urgent = urgent;
        this.fromCache = fromCache;
    }


}
