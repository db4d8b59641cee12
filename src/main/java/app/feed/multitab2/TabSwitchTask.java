package app.feed.multitab2;

/** Runs on the DOM thread after "switchTab" set currentTab: shows that tab's module. */
public class TabSwitchTask implements Runnable {
    public final MultiTabFeedModule module;
    public final int tab;

    public TabSwitchTask(MultiTabFeedModule module, int tab) {
        this.module = module;
        this.tab = tab;
    }

    @Override
    public void run() {
        MultiTabFeedModule.switchTabModule(module, tab);
    }
}
