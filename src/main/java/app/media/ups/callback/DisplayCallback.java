package app.media.ups.callback;

/**
 * A partial result of a video-info (UPS) request, handed on through onPartial before the final
 * result; the request callbacks pass it along without reading it.
 */
public class DisplayCallback {
}
