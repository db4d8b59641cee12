package app.feed.multitab;

/**
 * After a MultiFeedTabModule put another tab's module in place: the list takes the new adapters,
 * and the new modules' views are prepared ahead when that is switched on.
 */
public class Engine implements Runnable {

    public final MultiFeedTabModule module;

    public Engine(MultiFeedTabModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        module.getContainer().updateContentAdapter();
        module.preloadModules();
    }
}
