/*
 * Callback pair bracketing a loading phase, each given an opaque info object.
 */
package player.core;

public interface LoadingListener {

    void onStartLoading(Object info);

    void onEndLoading(Object info);

}
