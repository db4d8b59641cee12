package app.detail.activity;

/**
 * Gives a detail page's parts its presenters. Callers reach them through the page's components
 * object (DetailPageComponents), which implements this.
 */
public interface PresenterProvider {
}
