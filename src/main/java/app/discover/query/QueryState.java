/*
 * Shared between a QueryFetcher and its host; hasQueryWords stays null until a fetch sets it.
 */
package app.discover.query;

public class QueryState {
    public Boolean hasQueryWords;
    public QueryHost host;

    public QueryState(QueryHost host) {
        this.host = host;
    }
}
