package app.main.ad.plugin.base;

/**
 * Common type of an ad plug-in's view and presenter contracts.
 */
public interface AdViewBase {
}
