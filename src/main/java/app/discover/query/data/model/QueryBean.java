package app.discover.query.data.model;

/**
 * One query word the discover page's search bar may show, as the query-word service returns it.
 */
public class QueryBean {
    /** The word's id ("id"). */
    public String id;
    /** The search the word opens ("search_id"). */
    public String searchId;
    /** Tracking info reported with the word's exposure and click ("track_info"). */
    public String trackInfo;
    /** The word shown in the search bar ("word"). */
    public String word;
}
