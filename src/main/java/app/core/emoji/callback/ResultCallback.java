package app.core.emoji.callback;

/**
 * Told the result of an emoji bag step (a bag list, or the bags fetched); callers cast the result
 * to the list they asked for.
 */
public interface ResultCallback {
    void onResult(Object result);
}
