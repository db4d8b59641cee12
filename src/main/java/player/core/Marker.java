/*
 * Empty interface with no methods; it only tags implementing types.
 */
package player.core;

public interface Marker {

}
