/*
 * Empty interface with no methods, implemented by the gallery player holder.
 */
package vase.live.gallery.callback;

public interface GalleryItemView {
}
