/*
 * Empty interface; MovieListAdapter casts its listener of this type to MoviesFragment.
 */
package app.movielist.view;

public interface MovieClickListener{
}
