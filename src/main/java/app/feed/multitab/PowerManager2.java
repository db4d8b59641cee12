package app.feed.multitab;

/**
 * The second, final placing of the list after a tab change of a MultiFeedTabModule, once the new
 * tab has been laid out (see HomeModule).
 */
public class PowerManager2 implements Runnable {

    public final MultiFeedTabModule module;

    public PowerManager2(MultiFeedTabModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        module.getPageContext().runOnUIThread(new HomeModule(module, false));
    }
}
