package app.home.request;

/**
 * Options a home request builder may be made with; the home page passes none.
 */
public interface Options {
}
