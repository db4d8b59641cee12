/*
 * Runnable posted on the UI thread after the host module has rebuilt its components: it syncs the
 * adapter's item count with its data size and notifies from the saved position.
 */
package app.filter.loader;

public class NotifyItemTask implements Runnable {
    public final FilterModuleLoader loader;
    public final int position;

    public NotifyItemTask(FilterModuleLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void run() {
        loader.mHost.getAdapter().setItemCount(loader.mHost.getAdapter().getData().size());
        // The payload is the count from position onward. For example, data grown from 5 to 8 gives
        // notifyItemChanged(5, 3).
        loader.mHost.getAdapter().notifyItemChanged(position, Integer.valueOf(loader.mHost.getAdapter().getItemCount() - position));
    }
}
