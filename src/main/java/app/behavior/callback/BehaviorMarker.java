/*
 * Empty interface declaring no methods, usable only as a type marker.
 */
package app.behavior.callback;

public interface BehaviorMarker {
}
