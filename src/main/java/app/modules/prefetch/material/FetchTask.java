package app.modules.prefetch.material;

import java.util.List;

import app.youku.prefetch.listener.PrefetchResult;

/**
 * One prefetch job: the id it is registered under and the items to fetch.
 */
public class FetchTask {

    /** id the fetcher is registered under */
    public final String a;
    /** items to fetch */
    public final List<PrefetchResult.PrefetchItem> b;

    public FetchTask(String id, List<PrefetchResult.PrefetchItem> items) {
        this.a = id;
        this.b = items;
    }
}
