package app.feed.multitab;

/**
 * Shows the chosen tab's module of a MultiFeedTabModule (see replaceTabModule).
 */
public class ConnectionHolder implements Runnable {

    public final MultiFeedTabModule module;
    public final int index;

    public ConnectionHolder(MultiFeedTabModule module, int index) {
        this.module = module;
        this.index = index;
    }

    @Override
    public void run() {
        MultiFeedTabModule.replaceTabModule(module, index);
    }
}
