/*
 * Mutable holder of page-loading parameters such as paging, query, tags and flags; sortOrder
 * starts at -1, while the other fields take Java defaults.
 */
package upgc.model;

import java.util.List;

public class LoadOptions {
    public int pageSize;
    public String query;
    public int page;
    public List<String> tags;
    public Callback2 filter;
    public boolean ignoreCache;
    public boolean forceRefresh;
    public String title;
    public String subtitle;
    public String source;
    public int sortOrder = -1;

    public interface Callback2 {
    }
}
