package app.sport.lunbo.base;

/**
 * Hears a sport banner adapter whose data changed; the adapter reaches the presenter through it
 * to go back to the first page.
 */
public interface LunboGalleryListener {
}
