/*
 * Callback with no arguments, for signalling that an operation has completed.
 */
package app.projection;

public interface CompletionListener {
    void onComplete();
}
