package live.prefetch.data;

import java.util.ArrayList;

import app.youku.prefetch.listener.PrefetchResult;

/**
 * What was prefetched for one resource type: each file's name, extra data and expiry.
 */
public class PrefetchData {
    public ArrayList<PrefetchResult.PrefetchItem> contents = new ArrayList<>();
}
