package app.detail.activity;

/**
 * The calls a detail page offers its parts. Callers reach them through the page's actions
 * object (DetailPageActions), which implements this.
 */
public interface MethodProvider {
}
