/*
 * Empty marker type; any owner an item holds is cast to PreloadQueue.
 */
package app.preload.cache;

public interface PreloadHost {

}
