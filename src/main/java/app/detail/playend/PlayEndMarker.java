package app.detail.playend;

/**
 * Declares no methods, so it serves only as a type.
 */
public interface PlayEndMarker {
}
