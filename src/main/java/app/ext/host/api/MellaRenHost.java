package app.ext.host.api;

/**
 * A page that follows its own load states as the app's page monitor reports them: the page's
 * name, its state (1 first frame, 2 rendered, 3 interactive, 4 smooth) and when it was reached.
 */
public interface MellaRenHost {

    void onPageChanged(String pageName, int state, long timestamp);
}
