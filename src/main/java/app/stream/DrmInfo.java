package app.stream;

/**
 * The DRM scheme of a stream; a MediaStream without one carries null.
 */
public class DrmInfo {
}
