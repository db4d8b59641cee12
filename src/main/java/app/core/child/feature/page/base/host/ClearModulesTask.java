package app.core.child.feature.page.base.host;

/**
 * Empties a film-list page: its modules are removed and the list's adapter, on the UI thread,
 * shows that.
 */
public class ClearModulesTask implements Runnable {

    public final PlayListPageHost host;

    public ClearModulesTask(PlayListPageHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.clearModules();
        host.updateContentAdapter();
        if (host.getPageContext() != null && host.getContentAdapter() != null) {
            host.getPageContext().runOnUIThread(new NotifyTask(host));
        }
    }

    public static class NotifyTask implements Runnable {
        public final PlayListPageHost host;

        public NotifyTask(PlayListPageHost host) {
            this.host = host;
        }

        @Override
        public void run() {
            if (host.getContentAdapter() != null) {
                host.getContentAdapter().notifyDataSetChanged();
            }
        }
    }
}
