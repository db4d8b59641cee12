/*
 * Declares one callback, onFinished, which takes no arguments and returns nothing.
 */
package player.ups.cache;

public interface CacheFinishListener {
    void onFinished();
}
