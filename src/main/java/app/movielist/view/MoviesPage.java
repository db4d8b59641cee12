/*
 * One parsed page: its items, the session key for later requests, and whether more exist.
 */
package app.movielist.view;

import java.util.List;

public class MoviesPage {
    public List<MovieItem> movies;
    public String session;
    public boolean hasMore;
}
