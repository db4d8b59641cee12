/*
 * Declares an empty class; it holds no state and defines no behavior.
 */
package playback.model;

public class PlayCacheConfig {
}
