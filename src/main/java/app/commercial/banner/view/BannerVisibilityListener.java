/*
 * Marker interface with no methods; BannerContainer casts it to BannerController.
 */
package app.commercial.banner.view;

public interface BannerVisibilityListener {
}
