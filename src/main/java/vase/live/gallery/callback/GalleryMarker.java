/*
 * Declares an empty interface with no methods or constants.
 */
package vase.live.gallery.callback;

public interface GalleryMarker {
}
