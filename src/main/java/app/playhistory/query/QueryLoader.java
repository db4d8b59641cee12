/*
 * Holds the callback that result handlers look up when a query finishes, plus a count defaulting
 * to 6.
 */
package app.playhistory.query;

public class QueryLoader {
    public Callback2 callback;
    public int maxCount = 6;

    public interface Callback2 {
    }
}
