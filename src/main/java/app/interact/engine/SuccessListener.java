/*
 * Failure listener with a parameterless success callback as the other outcome.
 */
package app.interact.engine;

public interface SuccessListener extends FailureListener {

    void onSuccess();

}
