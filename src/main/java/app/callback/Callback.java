package app.callback;

/**
 * Marks an object handed to a caller to be told of a result.
 */
public interface Callback {
}
