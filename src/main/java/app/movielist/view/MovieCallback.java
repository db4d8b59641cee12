/*
 * Empty interface that declares no methods.
 */
package app.movielist.view;

public interface MovieCallback {
}
