/*
 * Declares an empty interface with no methods or constants of its own.
 */
package player.ups.cache;

public interface CacheToken {
}
