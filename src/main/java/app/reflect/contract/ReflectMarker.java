package app.reflect.contract;

/**
 * Marker interface.
 */
public interface ReflectMarker {
}
