package app.tinywindow.gesture;

/**
 * What the float window's surface is reported to (the float window service): once the texture
 * exists, the service's player is given the surface. Declares no methods of its own.
 */
public interface FloatServiceCallback {
}
