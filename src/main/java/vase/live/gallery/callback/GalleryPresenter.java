/*
 * Empty presenter type; holders cast it to a concrete presenter class before use.
 */
package vase.live.gallery.callback;

public interface GalleryPresenter {
}
