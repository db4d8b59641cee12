package app.main.ad.plugin.base;

/**
 * Common type of an ad plug-in's presenter contracts, bound to the view type V.
 */
public interface AdPresenterBase<V> {
}
