package app.main.detail.feature.action.helper;

/**
 * Actions run on the views of the detail page.
 */
public final class ViewActionHelper {
    private ViewActionHelper() {
    }

    /** Told about an action run on the detail page's views. */
    public interface ActionCallback {
    }
}
